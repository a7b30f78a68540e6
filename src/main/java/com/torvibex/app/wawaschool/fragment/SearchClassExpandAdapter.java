/*
 * Expandable list adapter for class search results, where each group is a school and its children
 * are that school's classes. Group rows show an optional joined or unjoined header, the school
 * logo through the fragment's thumbnail manager, the name and an expand arrow. Child rows show the
 * class name and a status label that reads joined, or a green underlined join link whose clicks go
 * to the fragment. Each row stores its item in a holder kept as its tag, which the expand helper
 * reads on child clicks.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SearchClassInfo;
import com.torvibex.app.wawaschool.pojo.SearchSchoolInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class SearchClassExpandAdapter extends ExpandDataAdapter {

    final ContactsSearchClassFragment fragment;

    SearchClassExpandAdapter(ContactsSearchClassFragment fragment, Context context, List data, int groupResourceId, int childResourceId) {
        super(context, data, groupResourceId, childResourceId);
        this.fragment = fragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes a non-null class list; getChildrenCount returns zero for a null list, so
        // normally no child is requested for such a group.
        List children = ((SearchSchoolInfo) getData().get(groupPosition)).getClassList();
        return  children.get(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The base class supplies or recycles the row view; a recycled row may already carry a
        // holder, which is reused and refreshed with the new positions and data.
        convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        SearchClassInfo classInfo = (SearchClassInfo) getChild(groupPosition, childPosition);

        SearchClassViewHolder viewHolder = (SearchClassViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SearchClassViewHolder(fragment);
            convertView.setTag(viewHolder);
        }
        viewHolder.groupPosition = groupPosition;
        viewHolder.childPosition = childPosition;
        viewHolder.data = classInfo;

        TextView titleView = (TextView) convertView.findViewById(R.id.contacts_item_title);
        if (titleView != null) {
            titleView.setText(classInfo.getClassName());
        }

        TextView statusView = (TextView) convertView.findViewById(R.id.contacts_item_status);
        if (statusView != null) {
            // The same holder goes on the status label, so a click on it carries the class and its
            // positions.
            statusView.setTag(viewHolder);
            if (classInfo.hasJoined()) {
                statusView.setText(R.string.joined);
                statusView.setTextColor(fragment.getResources().getColor(R.color.text_dark_gray));
                // Clears only the underline bit, so a recycled row that showed a join link loses
                // its underline while other paint flags stay.
                statusView.getPaint().setFlags(
                        statusView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                // Removing the listener stops joined rows from acting as join links after
                // recycling.
                statusView.setOnClickListener(null);
            } else {
                // If the item is neither a class nor a school, the label keeps whatever text the
                // recycled row had.
                if (classInfo.isClass()) {
                    statusView.setText(R.string.join_class);
                } else if (classInfo.isSchool()) {
                    statusView.setText(R.string.join_school);
                }
                statusView.setTextColor(Color.parseColor("#009039"));
                // Adds underline and keeps the paint's other flags.
                statusView.getPaint().setFlags(statusView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                statusView.setOnClickListener(fragment);
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Guards against out-of-range groups; for example, with 3 schools, group 5 yields 0
        // children.
        if (hasData() && groupPosition < getGroupCount()) {
            SearchSchoolInfo schoolInfo = (SearchSchoolInfo) getData().get(groupPosition);
            if (schoolInfo != null && schoolInfo.getClassList() != null) {
                count = schoolInfo.getClassList().size();
            }
        }
        return count;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        convertView = super.getGroupView(groupPosition, isExpanded, convertView, parent);

        SearchSchoolInfo schoolInfo = (SearchSchoolInfo) getGroup(groupPosition);

        View headerLayout = convertView.findViewById(R.id.contacts_item_header_layout);
        if (headerLayout != null) {
            // Only schools flagged first show the header, titled by their joined state; other rows
            // hide it with GONE so it takes no space.
            if (schoolInfo.isFirst()) {
                headerLayout.setVisibility(View.VISIBLE);
                TextView headerView = (TextView) headerLayout.findViewById(R.id.contacts_item_header);
                headerView.setText(schoolInfo.hasJoined() ? R.string.joined : R.string.unjoined);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }

        ImageView iconView = (ImageView) convertView.findViewById(R.id.contacts_item_icon);
        if (iconView != null) {
            String path = FileUrlUtils.toFileUrl(schoolInfo.getSchoolLogo());
            fragment.getThumbnailManager().display(path, iconView);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.contacts_item_title);
        if (titleView != null) {
            titleView.setText(schoolInfo.getSchoolName());
        }

        ImageView arrowView = (ImageView) convertView.findViewById(R.id.contacts_item_arrow);
        if (arrowView != null) {
            arrowView.setImageResource(isExpanded ? R.drawable.list_exp_up : R.drawable.list_exp_down);
        }

        // Groups use a plain holder that carries only the school.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        }
        viewHolder.data = schoolInfo;

        return convertView;
    }
}
