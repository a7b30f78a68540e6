/*
 * Shows a list of items in a themed dialog with an optional title and one cancel button. The
 * constructor inflates the list layout, hands the list view to a ContactsListAdapter that holds
 * this dialog, and loads the given items into it. Per-item view creation and item clicks come from
 * the creator and listener passed in, which are stored on the dialog. The cancel button dismisses
 * the dialog and then calls its listener.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.DataAdapter;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

/**
 * Contacts list dialog
 *
 *
 */
public class ContactsListDialog<T> extends Dialog implements
        View.OnClickListener {
    private Context context;

    private DialogInterface.OnClickListener cancelButtonClickListner;

    /**
     * These two are stored without private, so other classes in this package can read them.
     */
    AdapterView.OnItemClickListener itemViewClickListener;
    DataAdapter.AdapterViewCreator itemViewCreator;

    private AdapterViewHelper adapterViewHelper;

    public ContactsListDialog(Context context, int theme,
                              String title, List<T> list, int itemLayoutId,
                              DataAdapter.AdapterViewCreator itemViewCreator,
                              AdapterView.OnItemClickListener itemViewClickListener,
                              String cancelButtonText,
                              DialogInterface.OnClickListener cancelButtonClickListener) {
        super(context, theme);
        this.context = context;
        this.itemViewCreator = itemViewCreator;
        this.itemViewClickListener = itemViewClickListener;
        this.cancelButtonClickListner = cancelButtonClickListener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.contacts_list_dialog, null);

        TextView titleView = (TextView)contentView.findViewById(R.id.contacts_dialog_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View titleLayout = contentView.findViewById(R.id.contacts_dialog_title_layout);
        if (titleLayout != null && TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        }

        ListView listView = (ListView)contentView.findViewById(R.id.contacts_dialog_list_view);
        if (listView != null) {
            // The adapter is created with this dialog and the item layout id. It is created only
            // when the layout has a list view, so otherwise the helper stays null.
            adapterViewHelper = new ContactsListAdapter(this,
                    context, listView, itemLayoutId);
            // The caller's list is handed straight to the helper for display.
            adapterViewHelper.setData(list);
        }

        // Unlike the two-button dialog, an empty cancel label does not hide this button.
        Button cancelButton = (Button)contentView.findViewById(R.id.contacts_dialog_cancel_button);
        if (cancelButton != null) {
            cancelButton.setText(cancelButtonText);
            cancelButton.setOnClickListener(this);
        }

        setContentView(contentView);
    }

    public ContactsListDialog(Context context, String title,
                         List<T> list, int itemLayoutId,
                         DataAdapter.AdapterViewCreator itemViewCreator,
                         AdapterView.OnItemClickListener itemViewClickListener,
                         String cancelButtonText,
                         DialogInterface.OnClickListener cancelButtonClickListener) {
        this(context, R.style.Theme_ContactsDialog, title, list, itemLayoutId,
                itemViewCreator, itemViewClickListener,
                cancelButtonText, cancelButtonClickListener);
    }

    /**
     * Returns the helper that holds the list data, so callers can reach the list after
     * construction. It is null if no list view was found.
     */
    public AdapterViewHelper getAdapterViewHelper() {
        return adapterViewHelper;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled here. The dialog is dismissed before the listener
        // runs, and the listener gets the button's view id as its which argument.
        if (v.getId() == R.id.contacts_dialog_cancel_button) {
            dismiss();
            if (cancelButtonClickListner != null) {
                cancelButtonClickListner.onClick(this, v.getId());
            }
        }
    }
}
