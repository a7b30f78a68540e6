/*
 * Serves an NBaseExpandListFragment's data to an expandable list. Counts and items are read from
 * the fragment's expandHelper on each call, and the fragment's getGroupView and getChildView build
 * every row. Nothing is cached, so new data shows once the adapter is told it changed.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * The adapter of a {@link NBaseExpandListFragment}: groups are the items of its data source, the
 * children of a group are the entries of that item when it is a list. Rows come from the fragment.
 */
class ExpandListAdapter extends BaseExpandableListAdapter {
    final NBaseExpandListFragment fragment;

    ExpandListAdapter(NBaseExpandListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getGroupCount() {
        // With no helper yet the list is empty instead of failing.
        return fragment.expandHelper == null ? 0 : fragment.expandHelper.getItemCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object group = getGroup(groupPosition);
        // Only a List group has children; for example, a group holding a String reports 0, so it
        // never expands.
        return group instanceof List ? ((List) group).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike getGroupCount this does not check expandHelper; it relies on being asked only for
        // positions below a nonzero group count.
        return fragment.expandHelper.getItemAt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The unchecked cast holds because children are requested only when getChildrenCount was
        // nonzero, which needs a List group.
        return ((List) getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever the data changes, so they cannot be stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        return fragment.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        return fragment.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
