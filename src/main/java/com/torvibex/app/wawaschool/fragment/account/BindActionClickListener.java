/*
 * Handles a tap on a relation row's confirm button. It reads the RelationInfo stored as the view's
 * tag and asks RoleBindFragment to check bind state, with an action code chosen from the
 * relation's state.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.RelationInfo;

class BindActionClickListener implements View.OnClickListener {
    final RelationListAdapter adapter;
    private final int position;

    BindActionClickListener(RelationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RelationInfo relationInfo = (RelationInfo) v.getTag();
        // A view with no tag, or a state other than 0 or 3, does nothing; state 0 sends code 1 and
        // state 3 sends code 5.
        if (relationInfo != null) {
            if (relationInfo.getState() == 0) {
                adapter.fragment.checkBindState(position, 1);
            } else if (relationInfo.getState() == 3) {
                adapter.fragment.checkBindState(position, 5);
            }

        }
    }
}
