package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.List;

/**
 * Binds a list to an adapter view: rows are inflated from the item layout, a subclass fills them
 * in getView, loads its data in loadData and handles taps in onItemClick.
 */
public abstract class AdapterViewHelper implements DataAdapter.AdapterViewCreator,
        AdapterView.OnItemClickListener {

    protected Context context;
    protected AdapterView adapterView;
    protected int itemViewLayout;
    private DataAdapter dataAdapter;
    private ViewHolder currViewHolder;

    public AdapterViewHelper(Context context, AdapterView adapterView, int itemViewLayout) {
        this.context = context;
        this.adapterView = adapterView;
        this.itemViewLayout = itemViewLayout;
        dataAdapter = new DataAdapter(this);
        if (adapterView != null) {
            adapterView.setAdapter((ListAdapter) dataAdapter);
            adapterView.setOnItemClickListener(this);
        }
    }

    public Context getContext() {
        return context;
    }

    public AdapterView getAdapterView() {
        return adapterView;
    }

    public DataAdapter getDataAdapter() {
        return dataAdapter;
    }

    /** Puts another data adapter behind the view; its rows still come from this helper. */
    public void setDataAdapter(DataAdapter adapter) {
        adapter.setAdapterViewCreator(this);
        dataAdapter = adapter;
        if (adapterView != null) {
            adapterView.setAdapter((ListAdapter) adapter);
        }
    }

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

    public ViewHolder getCurrViewHolder() {
        return currViewHolder;
    }

    public void setCurrViewHolder(ViewHolder holder) {
        currViewHolder = holder;
    }

    /** Reuses the given row or inflates the item layout. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemViewLayout, parent, false);
        }
        return convertView;
    }

    public abstract void loadData();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
