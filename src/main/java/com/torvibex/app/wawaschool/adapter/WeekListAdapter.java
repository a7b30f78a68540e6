/*
 * Lists weeks as single text rows, each showing the week number wrapped in fixed label text.
 * setWeeks replaces the data without notifying, and a null list counts as empty.
 */
package com.torvibex.app.wawaschool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.WeekInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class WeekListAdapter extends BaseAdapter {
    private List<WeekInfo> weeks;
    Activity activity;

    public WeekListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setWeeks(List<WeekInfo> weeks) {
        this.weeks = weeks;
    }

    public int getCount() {
        return this.weeks == null?0:this.weeks.size();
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

        // Falls back to the position when no list is set, though getCount reports zero rows then.
        String text = String.valueOf(position);
        if(this.weeks != null) {
            text = "" + this.weeks.get(position).getWeekNo();
        }

        TextView textView = (TextView)convertView.findViewById(R.id.text);
        // For example, a WeekInfo whose getWeekNo gives 5 shows 5 between the fixed prefix and
        // suffix.
        textView.setText("第" + text + "周");
        return convertView;
    }
}
