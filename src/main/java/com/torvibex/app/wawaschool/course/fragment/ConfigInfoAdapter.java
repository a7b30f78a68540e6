/*
 * Feeds a list of CourseConfigInfo entries into an Android list widget and shows each entry's
 * config value in a single text row inflated from text_item. The owning UploadCourseFragment
 * supplies the activity used for inflation. setConfigs only replaces the backing list and does not
 * refresh the widget, so the caller has to notify the adapter after swapping it.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class ConfigInfoAdapter extends BaseAdapter {
    final UploadCourseFragment owner;

    private List<CourseConfigInfo> configs;

    public ConfigInfoAdapter(UploadCourseFragment owner) {
        this.owner = owner;
    }

    public void setConfigs(List<CourseConfigInfo> configs) {
        this.configs = configs;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getItem and getView are not
        // asked for positions before setConfigs supplies data.
        return configs != null && configs.size() > 0? configs.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as it is, and a row is inflated only when none is
            // passed in.
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.text_item, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        if (textView != null) {
            textView.setText(configs.get(position).getConfigValue());
        }

        return convertView;
    }
}
