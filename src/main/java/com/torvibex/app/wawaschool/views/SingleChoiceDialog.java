/*
 * Shows a titled dialog of choices with a single-choice check, starting at the given index when it
 * is in range. The constructor only stores its arguments. onCreate builds the list from a copy of
 * the items, and each row shows the item's toString text. Confirm asks the callback whether to
 * stay open, dismisses unless it does, then passes the checked index and item to onConfirm. Cancel
 * goes through Dialog's cancel path, so the listener given to the constructor hears of it.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists items with one of them checked; confirm hands the checked item and its index to the
 * callback and closes the dialog, cancel closes it and tells the cancel listener.
 */
public class SingleChoiceDialog extends Dialog implements View.OnClickListener {

    /** One choice: an id, the shown text and an optional logo URL. */
    public static class ChoiceItemData {
        private String id;
        private String mText;
        private String mLogoUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getmText() {
            return mText;
        }

        public void setmText(String mText) {
            this.mText = mText;
        }

        public String getmLogoUrl() {
            return mLogoUrl;
        }

        public void setmLogoUrl(String mLogoUrl) {
            this.mLogoUrl = mLogoUrl;
        }

        @Override
        public String toString() {
            // The list rows take their text from here, so an item with no text shows as an empty
            // row rather than "null".
            return mText != null ? mText : "";
        }
    }

    public interface ConfirmCallback {
        void onConfirm(Dialog dialog, int which, ChoiceItemData data);

        /** True keeps the dialog open after the confirm. */
        default boolean isContinuedAfterComfirm(SingleChoiceDialog dialog, String text, int position) {
            // By default every confirm closes the dialog.
            return false;
        }
    }

    private final String title;
    private final List<? extends ChoiceItemData> items;
    private final int selectedIndex;
    private final ConfirmCallback callback;
    private ListView listView;

    public SingleChoiceDialog(Context context, String title, List<? extends ChoiceItemData> items,
            int selectedIndex, ConfirmCallback callback, OnCancelListener cancelListener) {
        super(context);
        this.title = title;
        // A null list is taken as empty, so the later size checks and the copy in onCreate need no
        // null test.
        this.items = items != null ? items : new ArrayList<ChoiceItemData>();
        this.selectedIndex = selectedIndex;
        this.callback = callback;
        setOnCancelListener(cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the layout carries its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_choice_dialog);
        ((TextView) findViewById(R.id.single_choice_title)).setText(title);
        listView = (ListView) findViewById(R.id.single_choice_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<ChoiceItemData>(getContext(),
                android.R.layout.simple_list_item_single_choice,
                new ArrayList<ChoiceItemData>(items)));
        // An index of -1 or past the end leaves nothing checked, e.g. 5 with three items.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            listView.setItemChecked(selectedIndex, true);
            listView.setSelection(selectedIndex);
        }
        findViewById(R.id.single_choice_confirm).setOnClickListener(this);
        findViewById(R.id.single_choice_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.single_choice_cancel) {
            cancel();
            return;
        }
        // INVALID_POSITION (-1) when no row is checked.
        int which = listView.getCheckedItemPosition();
        // Confirming with nothing checked only closes the dialog.
        if (callback == null || which < 0 || which >= items.size()
                || !callback.isContinuedAfterComfirm(this, String.valueOf(items.get(which)), which)) {
            // dismiss has already been called by the time onConfirm runs, unless
            // isContinuedAfterComfirm returned true.
            dismiss();
        }
        if (callback != null && which >= 0 && which < items.size()) {
            // Same bounds as above, so the index handed to onConfirm is always valid for items.
            callback.onConfirm(this, which, items.get(which));
        }
    }
}
