/*
 * Connects the grade list view to SubscriptionGradeListFragment. Group clicks are left to
 * ExpandableListView, so tapping a grade expands or collapses it. A child click opens the members
 * of a joined entry or starts joining one not yet joined, and passes the grade along with the
 * entry. loadData sets up the list header with no teacher book and then asks the fragment to fetch
 * the grades.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeInfo;

class GradeListViewHelper extends ExpandListViewHelper {
    final SubscriptionGradeListFragment fragment;
    GradeListViewHelper(SubscriptionGradeListFragment fragment, Context context,
                        ExpandableListView listView, ExpandDataAdapter dataAdapter) {
        super(context, listView, dataAdapter);
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning false lets ExpandableListView handle the click and toggle the group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Returns true, consuming the click, only when the row carries a holder; rows without one
        // fall through to the default handling.
        boolean result = false;
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            result = true;
            SubscribeGradeInfo group = (SubscribeGradeInfo) getDataAdapter().getGroup(groupPosition);
            SubscribeClassInfo child = (SubscribeClassInfo) holder.data;
            if (child.getIsjoin()) {
                fragment.enterGroupMembers(group, child);
            } else {
                fragment.joinGroup(group, child);
            }
        }
        return result;
    }

    @Override
    public void loadData() {
        // The header is set up with a null teacher book before the fetch starts.
        fragment.initListHeader(listView, null);
        fragment.loadGrades();
    }
}
