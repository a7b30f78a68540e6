/*
 * Serves a BaseListHelper's mDatas to a list, reading the field afresh on each call, so a replaced
 * or edited list shows after notifyDataSetChanged.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of a {@link BaseListHelper}: its rows are the helper's mDatas, drawn by the
 * helper's getView.
 */
class LoadResourcesTask extends BaseAdapter {
    final BaseListHelper helper;

    LoadResourcesTask(BaseListHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getCount() {
        // A null mDatas gives an empty list, and getItem then gives null.
        return helper.mDatas == null ? 0 : helper.mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return helper.mDatas == null ? null : helper.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return helper.getView(position, convertView, parent);
    }
}
