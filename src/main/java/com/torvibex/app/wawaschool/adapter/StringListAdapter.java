/*
 * Shows each string of the list given at construction as one text row, reusing recycled row views.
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

public class StringListAdapter extends BaseAdapter {
    Context context;
    /**
     * A null list counts as empty in getCount.
     */
    List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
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
        if(convertView == null) {
            // Inflating against the parent without attaching keeps the layout parameters set in
            // the row layout.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.string_item, parent, false);
        }

        TextView textView = (TextView)convertView.findViewById(R.id.text);
        // A null string entry gives an empty row, as TextView.setText treats null as empty text.
        textView.setText(this.items.get(position));
        return convertView;
    }
}
