/*
 * Shows the user's personal contacts in a pull-to-refresh list with selectors, loads them from the
 * server when the list has no data yet, and hands the chosen contacts to a listener as ContactItem
 * objects. initViews runs once from onActivityCreated and reads the "mode", "useExtended" and
 * "confirmButtonText" arguments to decide which header buttons, select-all row and picker bar are
 * visible. onResume then either redraws the existing list or starts the network request. The
 * result arrives in onSuccess, which fills the list and reapplies the select-all state. Confirming
 * from the header right button or the picker bar runs completePickContacts.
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

import com.torvibex.app.wawaschool.fragment.contacts.ContactItem;
import com.torvibex.app.wawaschool.fragment.contacts.ContactsPickerListener;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalContactsPickerFragment extends ContactsPickerFragment implements View.OnClickListener {

    public final static String TAG = PersonalContactsPickerFragment.class.getSimpleName();

    /**
     * Receives the converted picks; if it is never set, confirming a non-empty selection has no
     * visible effect.
     */
    ContactsPickerListener.PersonalContactsPickerListener pickerListener;

    /**
     * Holds the "mode" argument: 1 shows the select-all row with its icon preselected, and any
     * other value hides the row.
     */
    int pickerMode;

    /**
     * Set only when pickerMode is 1; onSuccess treats a non-null value as the signal to carry the
     * select-all state onto freshly loaded data.
     */
    View selectAllView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_picker, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadViews();
    }

    @Override
    public void finish() {
        // Closing pops the host activity's fragment back stack rather than finishing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contacts_header_left_btn) {
            finish();
        } else if (id == R.id.contacts_header_right_btn) {
            completePickContacts();
        }
    }

    public void setPickerListener(ContactsPickerListener.PersonalContactsPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /**
     * 初始化控件
     */
    void initViews() {
        View view = getView();
        if (view != null) {
            // getArguments() is read here and below without a null check, so the fragment must be
            // created with an arguments Bundle.
            pickerMode = getArguments().getInt("mode");
            // header
            View headerLayout = view.findViewById(R.id.contacts_header_layout);
            if (headerLayout != null) {
                // With useExtended set, the header is hidden and the bottom picker bar is shown
                // instead, so only one of the two confirm paths is reachable.
                if (getArguments().getBoolean("useExtended", false)) {
                    headerLayout.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }
            TextView headerTitle = (TextView) view.findViewById(R.id.contacts_header_title);
            if (headerTitle != null) {
                headerTitle.setText(R.string.select_friend);
            }
            ImageView headerLeftBtn = (ImageView) view.findViewById(R.id.contacts_header_left_btn);
            if (headerLeftBtn != null) {
                headerLeftBtn.setOnClickListener(this);
            }
            TextView headerRightBtn = (TextView) view.findViewById(R.id.contacts_header_right_btn);
            if (headerRightBtn != null) {
                String buttonText = getArguments().getString("confirmButtonText");
                // An empty or missing "confirmButtonText" falls back to the standard confirm
                // label.
                headerRightBtn.setText(TextUtils.isEmpty(buttonText) ? getString(R.string.confirm) : buttonText);
                headerRightBtn.setBackgroundResource(R.drawable.sel_nav_button_bg);
                headerRightBtn.setOnClickListener(this);
                if (getArguments().getBoolean("useExtended", false)) {
                    headerRightBtn.setVisibility(View.INVISIBLE);
                } else {
                    headerRightBtn.setVisibility(View.VISIBLE);
                }
            }

            //全选
            View selectAllLayout = view.findViewById(R.id.contacts_select_all);
            selectAllLayout.setOnClickListener(new ContactsSelectAllToggleListener(this));
            if (pickerMode == 1) {
                selectAllLayout.setVisibility(View.VISIBLE);
                selectAllView = view.findViewById(R.id.contacts_select_all_icon);
                // Starting as selected makes the first onSuccess select every loaded contact.
                selectAllView.setSelected(true);
            } else {
                selectAllLayout.setVisibility(View.GONE);
            }

            // picker bar
            View pickerBarLayout = view.findViewById(R.id.contacts_picker_bar_layout);
            if (pickerBarLayout != null) {
                TextView clearPickerBtn = (TextView) pickerBarLayout.findViewById(R.id.contacts_picker_clear);
                if (clearPickerBtn != null) {
                    clearPickerBtn.setOnClickListener(new ContactsDeselectAllListener(this));
                }
                TextView confirmPickerBtn = (TextView) pickerBarLayout.findViewById(R.id.contacts_picker_confirm);
                if (confirmPickerBtn != null) {
                    confirmPickerBtn.setOnClickListener(new ContactsCompletePickListener(this));
                }
                if (getArguments().getBoolean("useExtended", false)) {
                    pickerBarLayout.setVisibility(View.VISIBLE);
                } else {
                    pickerBarLayout.setVisibility(View.GONE);
                }
            }

            // contacts list
            final PullToRefreshView pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.contacts_pull_to_refresh);
            setPullToRefreshView(pullToRefreshView);

            SlideListView listView = (SlideListView) view.findViewById(R.id.contacts_list_view);
            if (listView != null) {
                // Disables swipe actions on rows, so taps only toggle selection.
                listView.setSlideMode(SlideListView.SlideMode.NONE);
                setCurrAdapterViewHelper(listView, new PersonalContactsPickerAdapterHelper(this, getActivity(), listView,
                        R.layout.contacts_list_item_with_selector));
            }
        }
    }

    /**
     * 加载控件
     */
    void loadViews() {
        // Resuming with data already loaded only redraws the list and keeps the current
        // selections; the request runs only when the list is empty.
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadContacts();
        }
    }

    /**
     * 从服务器获取联系人信息
     */
    void loadContacts() {
        NetApiParam param = new NetApiParam();
        // Method id 200 selects the API call inside ContactsNetApi; because mListener is this
        // fragment, the result comes back through onSuccess.
        param.mApiMethodId = 200;
        param.mActivity = getActivity();
        param.mFragment = PersonalContactsPickerFragment.this;
        param.mListener = this;
        param.mNeedShowWaitDialog = true;
        ContactsNetApi.request(param);
    }

    void selectAllContacts(boolean selected) {
        // Looks the icon up by id instead of using the field, so this also works when the field
        // was never set (mode other than 1).
        ImageView selectAllView = (ImageView) findViewById(R.id.contacts_select_all_icon);
        if (selectAllView != null) {
            selectAllView.setSelected(selected);
        }

        // Selections change first so that notifyPickerBar sees the new hasSelectedItems value; the
        // list is redrawn last to show both.
        selectAllItems(selected);
        notifyPickerBar();
        getCurrAdapterViewHelper().update();
    }

    void notifyPickerBar() {
        // The clear and confirm buttons are enabled exactly when at least one item is selected.
        notifyPickerBar(hasSelectedItems());
    }

    void notifyPickerBar(boolean enable) {
        View pickerBarLayout = findViewById(R.id.contacts_picker_bar_layout);
        if (pickerBarLayout != null) {
            TextView clearPickerBtn = (TextView) pickerBarLayout.findViewById(R.id.contacts_picker_clear);
            if (clearPickerBtn != null) {
                clearPickerBtn.setEnabled(enable);
            }
            TextView confirmPickerBtn = (TextView) pickerBarLayout.findViewById(R.id.contacts_picker_confirm);
            if (confirmPickerBtn != null) {
                confirmPickerBtn.setEnabled(enable);
            }
        }
    }

    void completePickContacts() {
        List<PersonalContacts> items = getSelectedItems();
        // A null or empty selection shows a toast and never calls the listener.
        if (items != null && items.size() > 0) {
            List<ContactItem> selectedItems = new ArrayList<ContactItem>();
            for (PersonalContacts item : items) {
                ContactItem contactItem = new ContactItem();
                String title;
                contactItem.setId(item.getMemberId());
                // The display name prefers the note name and falls back to the nickname: a note
                // name of "" with nickname "Amy" gives "Amy".
                title = item.getNoteName();
                if (TextUtils.isEmpty(title)) {
                    title = item.getNickname();
                }
                contactItem.setName(title);
                // Every contact picked here gets type 1.
                contactItem.setType(1);
                contactItem.setIcon(FileUrlUtils.toFileUrl(item.getHeadPicUrl()));
                // The hx id is the member id with the "hx" prefix; for example, member id 123
                // becomes "hx123".
                contactItem.setHxId("hx" + item.getMemberId());
                selectedItems.add(contactItem);
            }
            if (pickerListener != null) {
                pickerListener.onPersonalContactsPicked(selectedItems);
            }
        } else {
            Toast.makeText(getActivity(), R.string.pls_select_a_friend_at_least, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Skips the update if the fragment is no longer attached when the response arrives.
        if (getActivity() != null) {
            getCurrAdapterViewHelper().setData((List) result);
            // If the icon was selected and 5 contacts arrived, all 5 become selected and the
            // picker bar is enabled; an unselected icon deselects them all.
            if (selectAllView != null && getCurrAdapterViewHelper().hasData()) {
                boolean isSelectAll = selectAllView.isSelected();
                selectAllContacts(isSelectAll);
            } else {
                if (selectAllView != null) {
                    selectAllView.setSelected(false);
                }
                // With no data, or with no select-all row in this mode, the clear and confirm
                // buttons start out disabled.
                notifyPickerBar(false);
            }
        }
    }
}
