/*
 * Forwards a click on a list item to the owning helper's fragment as an agree request for the
 * Candidate in the view's ViewHolder tag, passing false; untagged views are ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.Candidate;

class AgreeClickListener implements View.OnClickListener {
    final ContactsApproveHelper owner;
    AgreeClickListener(ContactsApproveHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        if (viewHolder != null) {
            owner.fragment.agreeRequest((Candidate) viewHolder.data,
                    false);
        }
    }
}
