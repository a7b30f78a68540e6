package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the action of editing the remark.
 */
class EditRemarkClickListener implements View.OnClickListener {

    /**
     * Opening the remark dialog is left to the fragment.
     */
    final FriendDetailsFragment fragment;

    EditRemarkClickListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showEditFriendRemarkDialog();
    }
}
