/*
 * Lists the member's own children for picking and hands the chosen ones to a listener as contact
 * items. Three arguments read at setup decide the layout: "mode", "useExtended" and
 * "confirmButtonText". loadContacts asks for the family contacts of getMemeberId, and onSuccess
 * fills the list. The selection itself lives in the parent class. selectAllContacts and
 * notifyPickerBar keep the select-all icon, the bar buttons and the rows in step with it.
 * completePickContacts turns the selected ClassStudent entries into ContactItem objects for the
 * listener.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.fragment.contacts.ContactItem;
import com.torvibex.app.wawaschool.fragment.contacts.ContactsPickerListener;
import com.torvibex.app.wawaschool.net.contacts.ApiMethodId;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassStudent;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks among the member's own children (ApiMethodId 115): one in mode 0, several in mode 1.
 */
public class FamilyContactsPickerFragment extends ContactsPickerFragment {
    public static final String TAG = FamilyContactsPickerFragment.class.getSimpleName();

    /**
     * May stay null. completePickContacts then builds the items but delivers them nowhere.
     */
    ContactsPickerListener.FamilyContactsPickerListener pickerListener;
    /**
     * Only the value 1 is tested. Any other value, including the default 0 of a missing argument,
     * hides the select-all row.
     */
    int pickerMode;
    /**
     * Set only in mode 1 and null otherwise, which is why selectAllContacts checks it.
     */
    View selectAllView;

    public void setPickerListener(ContactsPickerListener.FamilyContactsPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_picker, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must not be null here, or this line throws.
        pickerMode = getArguments().getInt("mode");
        boolean extended = getArguments().getBoolean("useExtended");
        // In extended mode the header is hidden and the bottom picker bar, shown further down,
        // takes over clear and confirm.
        findViewById(R.id.contacts_header_layout).setVisibility(extended ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.select_child);
        TextView doneBtn = (TextView) findViewById(R.id.contacts_header_right_btn);
        String text = getArguments().getString("confirmButtonText");
        // A missing or empty "confirmButtonText" falls back to the standard confirm text.
        doneBtn.setText(TextUtils.isEmpty(text) ? getString(R.string.confirm) : text);
        doneBtn.setOnClickListener(new CompletePickClickListener(this));
        doneBtn.setVisibility(extended ? View.INVISIBLE : View.VISIBLE);
        View selectAllLayout = findViewById(R.id.contacts_select_all);
        selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        if (pickerMode == 1) {
            selectAllView = findViewById(R.id.contacts_select_all_icon);
        } else {
            selectAllLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.contacts_picker_clear).setOnClickListener(new ClearSelectionClickListener(this));
        // The bottom confirm gets the same listener type as the header done button, so both lead
        // to the same completion.
        findViewById(R.id.contacts_picker_confirm).setOnClickListener(new CompletePickClickListener(this));
        findViewById(R.id.contacts_picker_bar_layout).setVisibility(extended ? View.VISIBLE : View.GONE);
        SlideListView listView = (SlideListView) findViewById(R.id.contacts_list_view);
        // Rows do not slide open, so no row actions can be revealed.
        listView.setSlideMode(SlideListView.SlideMode.NONE);
        setCurrAdapterViewHelper(listView, new ContactsPickerAdapterHelper(this, getActivity(), listView,
                R.layout.contacts_list_item_with_selector));
        loadContacts();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    void loadContacts() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = ApiMethodId.GET_FAMILY_CONTACTS;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = this;
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("MemberId", getMemeberId());
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        if (getActivity() != null) {
            // The result is passed on as a raw List. A null result reaches the helper unchanged.
            getCurrAdapterViewHelper().setData((List) result);
            // New data can change the selection, so the clear and confirm buttons are recomputed.
            notifyPickerBar();
        }
    }

    /**
     * The icon and the selection change first. The bar is recomputed from the new selection, and
     * update redraws the rows with it.
     */
    void selectAllContacts(boolean selected) {
        if (selectAllView != null) {
            selectAllView.setSelected(selected);
        }
        selectAllItems(selected);
        notifyPickerBar();
        getCurrAdapterViewHelper().update();
    }

    void notifyPickerBar() {
        // Clear and confirm are enabled together, only while something is selected.
        boolean enable = hasSelectedItems();
        findViewById(R.id.contacts_picker_clear).setEnabled(enable);
        findViewById(R.id.contacts_picker_confirm).setEnabled(enable);
    }

    void completePickContacts() {
        List<ClassStudent> children = getSelectedItems();
        // With nothing selected the user sees a toast and the listener is not called.
        if (children.isEmpty()) {
            Toast.makeText(getActivity(), R.string.pls_select_a_child_at_least, Toast.LENGTH_LONG).show();
            return;
        }
        List<ContactItem> items = new ArrayList<ContactItem>();
        for (ClassStudent child : children) {
            ContactItem item = new ContactItem();
            item.setId(child.getMemberId());
            // The real name is used when present. Otherwise the nickname is used, which can also
            // be empty.
            item.setName(TextUtils.isEmpty(child.getRealName()) ? child.getNickName() : child.getRealName());
            item.setType(1);
            item.setIcon(FileUrlUtils.toFileUrl(child.getHeaderPic()));
            // The chat id is "hx" followed by the member id. For example, member 123 gives
            // "hx123".
            item.setHxId("hx" + child.getMemberId());
            items.add(item);
        }
        if (pickerListener != null) {
            pickerListener.onFamilyContactsPicked(items);
        }
    }
}
