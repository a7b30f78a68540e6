/*
 * Shows one searched member and sends a friend request for them. onActivityCreated fills the name,
 * nickname and avatar from the arguments; onClick routes the add button to addFriend, which sends
 * the member id plus any typed message, and onSuccess confirms with a toast.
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
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

import java.util.HashMap;

/**
 * A member found by a search (arguments "id", "name", "nickname", "headPicUrl"), who can be asked
 * to become a friend (SaveApplyNewFriends, 107) with an optional message.
 */
public class PersonInfoFragment extends ContactsListFragment {
    public static final String TAG = PersonInfoFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_person_info, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.person_info);
        // When "name" is empty the nickname stands in as the name, so the same text then shows in
        // both fields.
        String name = args.getString("name");
        ((TextView) findViewById(R.id.friend_details_name)).setText(
                TextUtils.isEmpty(name) ? args.getString("nickname") : name);
        ((TextView) findViewById(R.id.friend_details_remark)).setText(args.getString("nickname"));
        // The stored head picture path is turned into a file URL before the thumbnail manager
        // loads it.
        getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(args.getString("headPicUrl")),
                (ImageView) findViewById(R.id.friend_details_icon));
        findViewById(R.id.contacts_add_friend_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Back finishes the hosting activity rather than popping a fragment.
            getActivity().finish();
        } else if (v.getId() == R.id.contacts_add_friend_btn) {
            addFriend();
        }
    }

    void addFriend() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 107;
        param.mActivity = getActivity();
        param.mFragment = this;
        // A wait dialog is requested while the request is in flight.
        param.mNeedShowWaitDialog = true;
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("NewFriendId", getArguments().getString("id"));
        // The typed message is trimmed; blank or whitespace-only text sends no "ValidationMessage"
        // key at all.
        String message = ((TextView) findViewById(R.id.contacts_verify_message)).getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            param.mExtraParam.put("ValidationMessage", message);
        }
        param.mListener = this;
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        // A reply after detach shows no toast, since there is no activity to show it on.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.friend_request_send_success, Toast.LENGTH_LONG).show();
        }
    }
}
