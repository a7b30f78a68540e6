/*
 * Groups and their count come from the held list, while getChildrenCount and getChild come from
 * BaseExpandableListAdapter and are left to subclasses. Ids are plain positions and hasStableIds
 * is false, so the list does not count on ids surviving a data change. A row view is inflated only
 * when none is given for reuse; subclasses override getGroupView and getChildView to fill it in.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level adapter over a live list of groups. Group and child rows are inflated from the given
 * layouts; a subclass says where the children of a group are and fills the rows in.
 */
public abstract class ExpandDataAdapter extends BaseExpandableListAdapter {

    protected Context context;
    protected List data;
    protected int groupViewLayout;
    protected int childViewLayout;

    public ExpandDataAdapter(Context context, List data, int groupViewLayout, int childViewLayout) {
        this.context = context;
        // A null list becomes an empty one, so the size calls below never meet null.
        this.data = data != null ? data : new ArrayList();
        this.groupViewLayout = groupViewLayout;
        this.childViewLayout = childViewLayout;
    }

    public Context getContext() {
        return context;
    }

    public List getData() {
        return data;
    }

    /** A null list empties the adapter. */
    public void setData(List list) {
        // Keeps the caller's list itself, so clearData below empties that same list.
        data = list != null ? list : new ArrayList();
        notifyDataSetChanged();
    }

    public boolean hasData() {
        return data.size() > 0;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition >= 0 && groupPosition < data.size() ? data.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position, so children at the same index in different groups share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child taps reach the list's child click listener.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout's params apply while the list
        // attaches the row itself.
        return convertView != null ? convertView
                : LayoutInflater.from(context).inflate(groupViewLayout, parent, false);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        return convertView != null ? convertView
                : LayoutInflater.from(context).inflate(childViewLayout, parent, false);
    }
}
