/*
 * Row count and items come from the held list, while each row view is asked of the creator;
 * AdapterViewHelper is the usual creator and re-registers itself through setAdapterViewCreator
 * when it swaps adapters.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a live list; the rows come from an {@link AdapterViewCreator}.
 */
public class DataAdapter extends BaseAdapter {

    public interface AdapterViewCreator {
        View getView(int position, View convertView, ViewGroup parent);
    }

    /**
     * Starts empty and is never null, since setData turns null into a new empty list.
     */
    private List data = new ArrayList();
    private AdapterViewCreator creator;

    public DataAdapter(AdapterViewCreator creator) {
        this.creator = creator;
    }

    public void setAdapterViewCreator(AdapterViewCreator creator) {
        this.creator = creator;
    }

    public List getData() {
        return data;
    }

    /** A null list empties the adapter. */
    public void setData(List list) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged,
        // and clearData empties the caller's list too.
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
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size minus 1 gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return creator.getView(position, convertView, parent);
    }
}
