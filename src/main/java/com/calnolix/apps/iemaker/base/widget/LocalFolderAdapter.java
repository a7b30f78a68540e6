/*
 * Feeds the save dialog's folder list to a list widget by reading count, items and titles straight
 * from dialog.mLocalFolder, keeping no list of its own, and shows each folder's mTitle in a
 * text_item row.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

class LocalFolderAdapter extends BaseAdapter {
    final SaveDialog dialog;

    LocalFolderAdapter(SaveDialog d) {
        this.dialog = d;
    }

    @Override
    public int getCount() {
        return dialog.mLocalFolder.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.mLocalFolder.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same folder only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(dialog.mContext);
            convertView = inflater.inflate(LayoutIds.text_item, null);
        }
        TextView titleTextView = (TextView) convertView.findViewById(ViewIds.text);
        // A row layout lacking the text view is returned unlabelled instead of failing.
        if (titleTextView != null) {
            titleTextView.setText(dialog.mLocalFolder.get(position).mTitle);
        }
        return convertView;
    }
}
