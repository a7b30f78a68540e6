package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.pojo.SchoolContacts;
import com.torvibex.app.wawaschool.views.sortlistview.SideBar;
import com.torvibex.app.wawaschool.views.sortlistview.SortExpandDataAdapter;
import com.torvibex.app.wawaschool.views.sortlistview.SortExpandListViewHelper;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;

/**
 * Helper for the side-bar-indexed list of schools and their classes; loading and child taps are
 * passed on to the fragment.
 */
class GroupExpandListViewHelper extends SortExpandListViewHelper {
    final GroupExpandListFragment fragment;

    GroupExpandListViewHelper(GroupExpandListFragment fragment,
            Context context, ExpandableListView expandableListView, SortExpandDataAdapter adapter,
            SideBar indexBar, TextView overlay) {
        super(context, expandableListView, adapter, indexBar, overlay);
        this.fragment = fragment;
    }

    /**
     * Called to load data.
     */
    @Override
    public void loadData() {
        fragment.loadGroups();
    }

    /**
     * Callback method to be invoked when a child in this expandable list has
     * been clicked.
     *
     * @param parent        The ExpandableListConnector where the click happened
     * @param v             The view within the expandable list/ListView that was clicked
     * @param groupPosition The group position that contains the child that
     *                      was clicked
     * @param childPosition The child position within the group
     * @param id            The row id of the child that was clicked
     * @return True if the click was handled
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // The holder is set in SchoolClassExpandAdapter.getChildView. Its data is the
        // ClassContacts, and the school is read from the group's SortModel.
        ViewHolder<ClassContacts> holder = (ViewHolder<ClassContacts>)v.getTag();
        if (holder != null) {
            SortModel sortModel = (SortModel)getDataAdapter().getGroup(groupPosition);
            fragment.enterGroupMembers((SchoolContacts)sortModel.getData(), holder.data);
        }
        // The child click is always reported as handled, even when the view has no holder.
        return true;
    }

    /**
     * Callback method to be invoked when a group in this expandable list has
     * been clicked.
     *
     * @param parent        the ExpandableListConnector where the click happened
     * @param v             the view within the expandable list/ListView that was clicked
     * @param groupPosition the group position that was clicked
     * @param id            the row id of the group that was clicked
     * @return True if the click was handled
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // Returning false lets ExpandableListView run its default expand or collapse on a group
        // tap.
        return false;
    }
}
