/*
 * Shows SpaceItem labels with a check mark on selected rows and tracks the selection through each
 * item's selected flag. setSelectedPosition rewrites every flag so at most one is true, then
 * redraws. getSelectedValue returns that item's value.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class SingleSelectAdapter extends BaseAdapter {
    Context context;
    List<SpaceItem> items;

    public SingleSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Scans in order and returns the first selected item's value. It returns null when the list is
     * null or nothing is selected.
     */
    public String getSelectedValue() {
        if(this.items != null) {
            for(int i = 0; i < this.items.size(); ++i) {
                if(this.items.get(i).selected) {
                    return this.items.get(i).value;
                }
            }
        }

        return null;
    }

    public void setSelectedPosition(int position) {
        // A position at or past the end leaves the flags unchanged. A negative one clears them
        // all, since no index equals it; for example, -1 on three items leaves none selected. Both
        // cases still notify.
        if(this.items != null && position < this.items.size()) {
            for(int i = 0; i < this.items.size(); ++i) {
                this.items.get(i).selected = i == position;
            }
        }

        this.notifyDataSetChanged();
    }

    public void setItems(List<SpaceItem> items) {
        this.items = items;
    }

    public int getCount() {
        return this.items == null?0:this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(this.context).inflate(R.layout.icon_text_single_select_item, null);
        ((TextView)convertView.findViewById(R.id.text)).setText(this.items.get(position).label);
        if(this.items.get(position).selected) {
            // The check mark shows only on the selected item.
            convertView.findViewById(R.id.select).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.select).setVisibility(View.GONE);
        }

        return convertView;
    }
}
