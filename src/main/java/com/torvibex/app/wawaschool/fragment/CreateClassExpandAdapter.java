/*
 * Drives a three-step picker in an expandable list, with one group per entry of the fragment's
 * mDatas. Each group has a single child, a grid of choices. A group row shows an icon and a title
 * chosen by position, plus either the name picked in mSelectNames or a prompt to select. The child
 * row is a GridView backed by that group's own grid adapter, rebound to the group's list on each
 * draw, and grid clicks go to the fragment. notifyDataSetChanged refreshes the grids along with
 * the groups.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

class CreateClassExpandAdapter extends BaseExpandableListAdapter {

    final ContactsCreateClassFragment fragment;

    /**
     * One grid adapter per group, indexed by group position. Exactly three are created, so mDatas
     * is expected to hold at most three groups.
     */
    List<CreateClassGridAdapter> gridAdapters = new ArrayList<CreateClassGridAdapter>();

    public CreateClassExpandAdapter(ContactsCreateClassFragment fragment) {
        this.fragment = fragment;
        gridAdapters.add(new CreateClassGridAdapter(fragment));
        gridAdapters.add(new CreateClassGridAdapter(fragment));
        gridAdapters.add(new CreateClassGridAdapter(fragment));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // the item is looked up but no child object is ever returned
        if (fragment.mDatas.get(groupPosition) != null) {
            ((List) fragment.mDatas.get(groupPosition)).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids combine group and child: group 2, child 0 gives 200. With one child per group they
        // stay unique and stable, matching hasStableIds.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // The inflated root is cast to GridView below and also looked up by its own id, so the
        // layout's root must be the grid with id contacts_grid_view.
        if (null == convertView) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.contacts_grid, null);
        }
        convertView.findViewById(R.id.contacts_grid_view).setBackgroundResource(R.drawable.transparent_background);
        // The grid is rebound to the group's current list on every draw, so changes in mDatas show
        // the next time the child row is drawn.
        gridAdapters.get(groupPosition).setData((List) fragment.mDatas.get(groupPosition));
        ((GridView) convertView).setAdapter(gridAdapters.get(groupPosition));
        ((GridView) convertView).setOnItemClickListener(fragment);
        gridAdapters.get(groupPosition).notifyDataSetChanged();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child: the whole grid of its choices.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fragment.mDatas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return fragment.mDatas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.create_class_expand_list_group_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView textView = (TextView) convertView.findViewById(R.id.item_title);
        TextView textView1 = (TextView) convertView.findViewById(R.id.item_subtitle);
        ImageView imageView1 = (ImageView) convertView.findViewById(R.id.item_arrow);

        // Group 0 keeps the default stage icon; groups 1 and 2 get the grade and class icons.
        int imgId = R.drawable.school_stage_ico;
        if (groupPosition == 1) {
            imgId = R.drawable.grade_ico;
        } else if (groupPosition == 2) {
            imgId = R.drawable.class_ico;
        }
        imageView.setImageResource(imgId);
        // The title comes from a string array indexed by group position, so the array needs an
        // entry for each group.
        textView.setText(fragment.getResources().getStringArray(R.array.create_class_names)[groupPosition]);
        // A null entry in mSelectNames means nothing has been picked for this group yet.
        if (fragment.mSelectNames[groupPosition] == null) {
            textView1.setText(fragment.getString(R.string.please_select));
        } else {
            textView1.setText(fragment.mSelectNames[groupPosition]);
        }
        imageView1.setImageResource(isExpanded ? R.drawable.list_exp_up : R.drawable.list_exp_down);
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Refreshing every grid adapter here lets a change in selections repaint the open grid as
        // well as the group headers.
        for (BaseAdapter adapter : gridAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
