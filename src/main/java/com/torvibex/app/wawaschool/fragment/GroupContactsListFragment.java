package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;

/**
 * Members of a class or school (arguments "id", "name"), loaded with LoadClassMailListDetail (101).
 * A tapped member shows his details; the header button opens the group's QR code.
 */
public abstract class GroupContactsListFragment extends ContactsListFragment {

    /** Extras of the contacts screens. */
    public interface Constants {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_group_members, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(getArguments().getString("name"));
        findViewById(R.id.friend_details_qrcode).setOnClickListener(this);
        AdapterView listView = (AdapterView) findViewById(R.id.contacts_list_view);
        setCurrAdapterViewHelper(listView, createListHelper(listView));
        loadContacts();
    }

    abstract ContactsMemberListHelper createListHelper(AdapterView listView);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.friend_details_qrcode) {
            enterQrCodeDetails();
        } else if (v.getId() == R.id.contacts_header_left_btn) {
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
            getCurrAdapterViewHelper().setData((List) result);
        }
    }

    void enterQrCodeDetails() {
        Intent intent = new Intent(getActivity(), ContactsQrCodeDetailsActivity.class);
        intent.putExtra("id", getArguments().getString("id"));
        intent.putExtra("name", getArguments().getString("name"));
        startActivity(intent);
    }

    /** Shows the member; one who is not yet a friend can be asked to become one. */
    void showMemberMenu(ClassContactsMemeber member) {
        boolean canAsk = !member.getIsFriend() && !member.getMemberId().equals(getUserInfo().getMemberId());
        new ContactsMessageDialog(getActivity(), member.getNoteName(),
                member.getRealName() + "\n" + member.getTelephone() + "\n" + member.getEmail(),
                getString(R.string.confirm), null,
                canAsk ? getString(R.string.add_as_friend) : null,
                canAsk ? new AddFriendDialogListener(this, member) : null).show();
    }

    /** Asks the member to become a friend (107). */
    void sendFriendRequest(ClassContactsMemeber member) {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 107;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mNeedShowWaitDialog = true;
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("NewFriendId", member.getMemberId());
        param.mListener = new FriendRequestResultListener(this);
        ContactsNetApi.request(param);
    }
}
