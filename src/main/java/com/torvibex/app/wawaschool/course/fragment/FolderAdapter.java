/*
 * Shows the owner's folderList in an adapter view as one text row per folder, displaying its
 * mName. The list is read from UploadCourseFragment on every call, so it must be non-null whenever
 * the widget asks for a count. FolderSpinnerListener indexes the same list, which keeps positions
 * aligned.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class FolderAdapter extends BaseAdapter {
    final UploadCourseFragment owner;

    FolderAdapter(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.folderList.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.folderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and a row is inflated only when convertView is missing.
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.text_item, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        if (textView != null) {
            textView.setText(owner.folderList.get(position).mName);
        }

        return convertView;
    }
}
