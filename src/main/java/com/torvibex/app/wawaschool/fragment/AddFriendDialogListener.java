package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;

/** The member dialog's "add as friend" button. */
class AddFriendDialogListener implements DialogInterface.OnClickListener {
    final GroupContactsListFragment fragment;
    final ClassContactsMemeber member;

    AddFriendDialogListener(GroupContactsListFragment fragment, ClassContactsMemeber member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sendFriendRequest(member);
    }
}
