/*
 * Holds an expandable list and its adapter and forwards the data calls to that adapter. The
 * constructor installs the adapter and registers itself for both group and child taps, so a
 * subclass overrides only the handlers it needs and loadData. Both handlers return false by
 * default, which leaves the list's own expand and collapse on group taps in place.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Binds an expandable list to its adapter; a subclass loads the data and handles the taps.
 */
public abstract class ExpandListViewHelper implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    protected Context context;
    protected ExpandableListView listView;
    private ExpandDataAdapter dataAdapter;

    public ExpandListViewHelper(Context context, ExpandableListView listView,
            ExpandDataAdapter dataAdapter) {
        this.context = context;
        this.listView = listView;
        this.dataAdapter = dataAdapter;
        // A null list view is accepted; then only the data calls work, and no taps arrive.
        if (listView != null) {
            listView.setAdapter(dataAdapter);
            listView.setOnChildClickListener(this);
            listView.setOnGroupClickListener(this);
        }
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public ExpandDataAdapter getDataAdapter() {
        return dataAdapter;
    }

    /**
     * These calls use the adapter directly, so it must not be null.
     */
    public List getData() {
        return dataAdapter.getData();
    }

    public void setData(List list) {
        dataAdapter.setData(list);
    }

    public boolean hasData() {
        return dataAdapter.hasData();
    }

    public void clearData() {
        dataAdapter.clearData();
    }

    public void update() {
        dataAdapter.notifyDataSetChanged();
    }

    public abstract void loadData();

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true here would consume the tap and stop the group from expanding or
        // collapsing.
        return false;
    }

    /**
     * Only set and read through the two methods below; the helper itself never uses it.
     */
    private ViewHolder currViewHolder;

    /** The row last picked, for single-choice lists. */
    public ViewHolder getCurrViewHolder() {
        return currViewHolder;
    }

    public void setCurrViewHolder(ViewHolder holder) {
        currViewHolder = holder;
    }
}
