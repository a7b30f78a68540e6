/*
 * Lists the owner fragment's configItems as rows that each show a name and a check mark. Only the
 * row whose position equals the owner's selectedIndex is checked. Both fields are read straight
 * from UploadCourseConfigFragment on every call, so changing selectedIndex there and refreshing
 * the adapter moves the check.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class ConfigOptionAdapter extends BaseAdapter {
    final UploadCourseConfigFragment owner;

    ConfigOptionAdapter(UploadCourseConfigFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.configItems.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself rather than the ConfigOptionItem, so callers that want
        // the item read owner.configItems directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, so each refresh rebuilds all
        // visible rows.
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.channel_list_item, null);
        TextView textView = (TextView) view.findViewById(R.id.name);
        CheckedTextView checkBox = (CheckedTextView) view.findViewById(R.id.check);
        ConfigOptionItem configOptionItem = owner.configItems.get(position);
        textView.setText(configOptionItem.name);
        if (owner.selectedIndex == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        return view;
    }
}
