/*
 * Adapts the fragment's dataLoader to the list widget. It reports zero rows and null items while
 * dataLoader is null, and it delegates row view creation back to the fragment.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 一个基于 ListRequester 的 BaseAdapter
 */
class ListFragmentAdapter extends BaseAdapter {
    final NBaseListFragment fragment;

    ListFragmentAdapter(NBaseListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public int getCount() {
        return fragment.dataLoader == null ? 0 : fragment.dataLoader.getCount();
    }

    @Override
    public Object getItem(int position) {
        return fragment.dataLoader == null ? ((Object) (null)) : fragment.dataLoader.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when rows shift.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fragment.getItemView(position, convertView, parent);
    }
}
