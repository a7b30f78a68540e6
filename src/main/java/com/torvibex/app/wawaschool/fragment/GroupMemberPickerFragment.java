/*
 * Shows the members of one class in a selectable list and hands the picked ones to a listener as
 * ContactItem objects. onActivityCreated reads the arguments to set up the header, the select-all
 * row and the extended bar, installs GroupMemberAdapterHelper on the list and then calls
 * loadContacts, whose reply arrives in onSuccess and fills the helper. Selection state is kept by
 * the inherited selectItem/selectAllItems/getSelectedItems calls, and notifyPickerBar has to
 * follow every change so the clear and confirm buttons track it. completePickContacts converts the
 * selection and passes it on only if a listener was set.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.fragment.contacts.ContactItem;
import com.torvibex.app.wawaschool.fragment.contacts.ContactsPickerListener;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks members of one class (arguments "groupId", "groupName"): one in mode 0, several in mode 1.
 */
public class GroupMemberPickerFragment extends ContactsPickerFragment {
    public static final String TAG = GroupMemberPickerFragment.class.getSimpleName();

    /**
     * Receives the converted picks; when it is still null, confirming a non-empty selection does
     * nothing.
     */
    ContactsPickerListener.GroupMemberPickerListener pickerListener;
    int pickerMode;
    /**
     * Icon of the select-all row, found only in mode 1 and otherwise null, so each use checks it
     * first.
     */
    View selectAllView;

    public void setPickerListener(ContactsPickerListener.GroupMemberPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_picker, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before the fragment is attached; a missing "mode" reads as 0,
        // single pick.
        pickerMode = getArguments().getInt("mode");
        ((TextView) findViewById(R.id.contacts_header_title)).setText(getArguments().getString("groupName"));
        TextView doneBtn = (TextView) findViewById(R.id.contacts_header_right_btn);
        String text = getArguments().getString("confirmButtonText");
        // A missing or empty "confirmButtonText" falls back to the standard confirm label.
        doneBtn.setText(TextUtils.isEmpty(text) ? getString(R.string.confirm) : text);
        doneBtn.setOnClickListener(this);
        View selectAllLayout = findViewById(R.id.contacts_select_all);
        selectAllLayout.setOnClickListener(new MemberPickerSelectAllListener(this));
        // Any mode other than 1 hides select-all, so it behaves like single pick here.
        if (pickerMode == 1) {
            selectAllView = findViewById(R.id.contacts_select_all_icon);
        } else {
            selectAllLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.contacts_picker_clear).setOnClickListener(new MemberPickerClearSelectionListener(this));
        findViewById(R.id.contacts_picker_confirm).setOnClickListener(new MemberPickerCompleteListener(this));
        // The bottom clear/confirm bar shows only when "useExtended" is true; the header's right
        // button confirms either way.
        findViewById(R.id.contacts_picker_bar_layout).setVisibility(
                getArguments().getBoolean("useExtended") ? View.VISIBLE : View.GONE);
        SlideListView listView = (SlideListView) findViewById(R.id.contacts_list_view);
        listView.setSlideMode(SlideListView.SlideMode.NONE);
        setCurrAdapterViewHelper(listView, new GroupMemberAdapterHelper(this, getActivity(), listView,
                R.layout.contacts_list_item_with_selector));
        // Runs after the helper is installed, because onSuccess writes into
        // getCurrAdapterViewHelper().
        loadContacts();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Back pops this fragment off the activity's back stack instead of finishing the
            // activity.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == R.id.contacts_header_right_btn) {
            completePickContacts();
        }
    }

    void loadContacts() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 101;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = this;
        param.mExtraParam = new HashMap<String, Object>();
        // The class is identified by the "groupId" argument, sent under the key "Id".
        param.mExtraParam.put("Id", getArguments().getString("groupId"));
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        // The reply can arrive after the fragment is detached; without an activity the list and
        // bar stay untouched.
        if (getActivity() != null) {
            getCurrAdapterViewHelper().setData((List) result);
            notifyPickerBar();
        }
    }

    /**
     * Called by the select-all listener: sets the icon, the selection of every row and the bar,
     * then redraws so each row's selector shows the new state.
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
        boolean enable = hasSelectedItems();
        findViewById(R.id.contacts_picker_clear).setEnabled(enable);
        findViewById(R.id.contacts_picker_confirm).setEnabled(enable);
    }

    void completePickContacts() {
        List<ClassContactsMemeber> members = getSelectedItems();
        // Confirming with nothing selected only shows a hint and never calls the listener.
        if (members.isEmpty()) {
            Toast.makeText(getActivity(), R.string.pls_select_a_friend_at_least, Toast.LENGTH_LONG).show();
            return;
        }
        List<ContactItem> items = new ArrayList<ContactItem>();
        for (ClassContactsMemeber member : members) {
            ContactItem item = new ContactItem();
            item.setId(member.getMemberId());
            item.setName(member.getNoteName());
            item.setType(1);
            item.setIcon(FileUrlUtils.toFileUrl(member.getHeadPicUrl()));
            // The chat id is the member id prefixed with "hx", e.g. member id 42 gives "hx42".
            item.setHxId("hx" + member.getMemberId());
            // Class and school ids come from the "classId" and "schoolId" arguments, the same for
            // every picked member.
            item.setClassId(getArguments().getString("classId"));
            item.setSchoolId(getArguments().getString("schoolId"));
            items.add(item);
        }
        if (pickerListener != null) {
            pickerListener.onGroupMemberPicked(items);
        }
    }
}
