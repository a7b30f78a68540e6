/*
 * Lists the members of one class or school and acts on the member the user taps. Setup reads
 * schoolId and classId and titles the screen with "name". It installs the row helper that the
 * subclass returns from createListHelper, then loads the list with request 101 keyed by "id".
 * showMemberMenu records the member in selectedMember and opens a dialog whose entries depend on
 * role, on whether it is the user's own entry and on friendship. enterMemberDetails, addFriend and
 * enterConversation each act on one member. enterQrCodeDetails shows the group's own QR code.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.ContactsMemberDetailsActivity;
import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.chat.activity.ChatFragment;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatManager;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;
import com.torvibex.app.wawaschool.views.ContactsListDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Members of a class or school (arguments "id", "name", "schoolId", "classId"), loaded with
 * LoadClassMailListDetail (101). A tapped member becomes the selected one and gets a menu: his
 * details, a comment or a home-school message, a friend request, a chat.
 */
public abstract class GroupContactsListFragment extends ContactsListFragment {

    /** Extras of the contacts screens. */
    public interface Constants {
    }

    /**
     * The member whose menu was opened last. It stays set after the dialog closes.
     */
    ClassContactsMemeber selectedMember;
    String schoolId;
    /**
     * Null when the argument is missing. The comment entry is then left out of the menu.
     */
    String classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_group_members, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        schoolId = getArguments().getString("schoolId");
        classId = getArguments().getString("classId");
        ((TextView) findViewById(R.id.contacts_header_title)).setText(getArguments().getString("name"));
        AdapterView listView = (AdapterView) findViewById(R.id.contacts_list_view);
        setCurrAdapterViewHelper(listView, createListHelper(listView));
        loadContacts();
    }

    /**
     * Called once during setup. Each subclass chooses how the rows look.
     */
    abstract ContactsMemberListHelper createListHelper(AdapterView listView);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            getActivity().onBackPressed();
        }
    }

    void loadContacts() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 101;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = this;
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("Id", getArguments().getString("id"));
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        if (getActivity() != null) {
            // A null result is passed to the helper unchanged.
            getCurrAdapterViewHelper().setData((List) result);
        }
    }

    void enterQrCodeDetails() {
        Intent intent = new Intent(getActivity(), ContactsQrCodeDetailsActivity.class);
        // Uses the group's own id and name, not a member's.
        intent.putExtra("id", getArguments().getString("id"));
        intent.putExtra("name", getArguments().getString("name"));
        startActivity(intent);
    }

    /**
     * The menu of the member: role 0 is a teacher, 1 a pupil, others parents. A pupil of a class
     * can be commented; anyone but oneself can get a message, a chat and, when not a friend yet,
     * a friend request.
     */
    void showMemberMenu(ClassContactsMemeber member) {
        selectedMember = member;
        List<String> items = new ArrayList<String>();
        items.add(getString(member.getRole() == 0 ? R.string.teacher_info
                : member.getRole() == 1 ? R.string.student_info : R.string.parent_info));
        // Members are compared by member id. The user's own entry gets only the info item. For
        // example, another pupil in a class who is not yet a friend gets five entries: info,
        // comment, message, add friend and chat.
        if (!member.getMemberId().equals(getUserInfo().getMemberId())) {
            if (member.getRole() == 1 && classId != null) {
                items.add(getString(R.string.wawa_everyday_comment));
            }
            items.add(getString(R.string.home_school_message));
            if (!member.getIsFriend()) {
                items.add(getString(R.string.add_as_friend));
            }
            items.add(getString(R.string.start_chat));
        }
        // The dialog is titled with the member's note name. The cancel button has no listener.
        new ContactsListDialog<String>(getActivity(), member.getNoteName(), items,
                R.layout.contacts_dialog_list_item, new GroupContactsViewCreator(this),
                new GroupContactsItemClickListener(this), getString(R.string.cancel), null).show();
    }

    void enterMemberDetails(ClassContactsMemeber member) {
        Intent intent = new Intent(getActivity(), ContactsMemberDetailsActivity.class);
        intent.putExtra("type", 1);
        // "id" is the member's entry in the list, while "memberId" is the account.
        intent.putExtra("id", member.getId());
        intent.putExtra("memberId", member.getMemberId());
        intent.putExtra("name", member.getNoteName());
        intent.putExtra("role", member.getRole());
        // The school and class ids are passed on so the details screen can ask within the same
        // group.
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("classId", classId);
        startActivity(intent);
    }

    /** Asks the member to become a friend (107). */
    void addFriend(ClassContactsMemeber member) {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 107;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mNeedShowWaitDialog = true;
        param.mExtraParam = new HashMap<String, Object>();
        // The friend request targets the member's account id.
        param.mExtraParam.put("NewFriendId", member.getMemberId());
        param.mListener = new FriendRequestResultListener(this);
        ContactsNetApi.request(param);
    }

    /** Opens a chat with the member, while the chat service is connected. */
    void enterConversation(ClassContactsMemeber member) {
        // The check runs before any fragment is built. While the chat service is disconnected,
        // only a toast appears.
        if (!ChatManager.getInstance().isConnected()) {
            Toast.makeText(getActivity(), R.string.chat_service_not_works, Toast.LENGTH_LONG).show();
            return;
        }
        Fragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", ChatFragment.CHATTYPE_SINGLE);
        bundle.putString("userId", member.getMemberId());
        bundle.putString("userNickname", member.getNoteName());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The chat is added over root_content rather than replacing it, so the list stays
        // underneath. The back stack entry lets back remove the chat again.
        transaction.add(R.id.root_content, fragment, ChatFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
