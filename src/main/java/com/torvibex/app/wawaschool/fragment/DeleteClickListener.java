/*
 * Forwards a click on a list item to the owning helper's fragment as a delete request for the
 * Candidate in the view's ViewHolder tag; untagged views do nothing.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.Candidate;

class DeleteClickListener implements View.OnClickListener {
    final ContactsApproveHelper owner;
    DeleteClickListener(ContactsApproveHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        if (viewHolder != null) {
            owner.fragment.deleteRequest((Candidate)viewHolder.data);
        }
    }
}
