/*
 * Holds one class row of the grade list, with the group and child positions it was last bound to
 * and its SubscribeClassInfo in the inherited data field.
 */
package com.torvibex.app.wawaschool.subscription;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;

class GradeChildViewHolder extends ViewHolder<SubscribeClassInfo> {
    final SubscriptionGradeListFragment fragment;
    GradeChildViewHolder(SubscriptionGradeListFragment fragment) {
        this.fragment = fragment;
    }
    int groupPosition;
    int childPosition;
}
