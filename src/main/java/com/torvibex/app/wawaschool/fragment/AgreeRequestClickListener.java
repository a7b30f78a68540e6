/*
 * Handles a tap on an approve button by reading the ViewHolder tagged on the button and asking the
 * approval fragment to agree to that holder's candidate.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.Candidate;

class AgreeRequestClickListener implements View.OnClickListener {
    final ContactsApproveHelper helper;

    AgreeRequestClickListener(ContactsApproveHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            this.helper.fragment.agreeRequest((Candidate) holder.data, true);
        }
    }
}
