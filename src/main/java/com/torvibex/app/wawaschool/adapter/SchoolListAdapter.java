/*
 * Lists school names as single text rows, using the same row layout as WeekListAdapter. setSchools
 * replaces the data, and a null list yields no rows.
 */
package com.torvibex.app.wawaschool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {
    private List<SchoolInfo> schools;
    Activity activity;

    public SchoolListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does not notify observers; the caller must refresh the list after setting new data.
     */
    public void setSchools(List<SchoolInfo> schools) {
        this.schools = schools;
    }

    public int getCount() {
        return this.schools == null?0:this.schools.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.curr_select_week_popup_item, parent, false);
        }

        String text = null;
        if(this.schools != null) {
            // The position indexes the list directly, so it must be below the size that getCount
            // reported.
            text = "" + this.schools.get(position).getSchoolName();
        }

        TextView textView = (TextView)convertView.findViewById(R.id.text);
        textView.setText(text);
        return convertView;
    }
}
