/*
 * Click handler for a class row's status label. It reads the GradeChildViewHolder from the view's
 * tag, then either opens the members of a joined entry or starts joining one not yet joined. No
 * grade is passed in either case.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;

class GradeItemClickListener implements View.OnClickListener {
    final SubscriptionGradeListFragment fragment;
    GradeItemClickListener(SubscriptionGradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GradeChildViewHolder holder = (GradeChildViewHolder) v.getTag();
        // Views without a holder tag are ignored.
        if (holder != null) {
            SubscribeClassInfo info = holder.data;
            if (info.getIsjoin()) {
                fragment.enterGroupMembers(null, info);
            } else {
                fragment.joinGroup(null, info);
            }
        }
    }
}
