/*
 * Shows one group's choices in the create-class grid. Each cell's label is the item's own name
 * field, read according to whether the item is a level, grade or class. Its colors show whether
 * the item is selected. The list is set by the expandable adapter before each draw and read
 * directly by getView.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.CreateClass;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class CreateClassGridAdapter extends BaseAdapter {

    final ContactsCreateClassFragment fragment;

    /**
     * Holds Level, Grade or Class items. Each must also be a CreateClass.Parent, because getView
     * casts every item to it.
     */
    List<Object> data;

    CreateClassGridAdapter(ContactsCreateClassFragment fragment) {
        this.fragment = fragment;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A group whose list is not set yet shows an empty grid.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.create_class_expand_list_child_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_title);
        // An item of any other type leaves the label showing whatever a reused cell last held.
        if (data.get(position) instanceof CreateClass.Level) {
            textView.setText(((CreateClass.Level) data.get(position)).levelName);
        } else if (data.get(position) instanceof CreateClass.Grade) {
            textView.setText(((CreateClass.Grade) data.get(position)).GradeName);
        } else if (data.get(position) instanceof CreateClass.Class) {
            textView.setText(((CreateClass.Class) data.get(position)).ClassName);
        }

        // Selected items are white on green; the rest are black on a white frame.
        if (((CreateClass.Parent) data.get(position)).getIsSelect()) {
            textView.setTextColor(fragment.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.green_bg);
        } else {
            textView.setTextColor(fragment.getResources().getColor(R.color.black));
            textView.setBackgroundResource(R.drawable.white_frame_bg);
        }
        // the last item is always drawn white on gray
        if (position == data.size() - 1) {
            // Set after the selection colors, so it overrides them even when that item is
            // selected.
            textView.setTextColor(fragment.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.gray_bg);
        }
        return convertView;
    }
}
