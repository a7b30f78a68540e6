/*
 * Binds SubscriptionGradeListFragment's grades to an expandable list: each group is a
 * SubscribeGradeInfo, and its children are the entries of that grade's class list. Group rows show
 * only the grade name and an arrow for the expanded state, with the header and icon hidden. Child
 * rows show the class name and a status label. For an entry not yet joined, the label becomes
 * underlined green text with the fragment as its click listener. The row's GradeChildViewHolder is
 * also stored as the label's tag, so a click on the label can find the entry.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class GradeExpandAdapter extends ExpandDataAdapter {
    final SubscriptionGradeListFragment fragment;
    GradeExpandAdapter(SubscriptionGradeListFragment fragment, Context context,
                       List<?> data, int layoutId, int childLayoutId) {
        super(context, data, layoutId, childLayoutId);
        this.fragment = fragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        SubscribeGradeInfo parent = (SubscribeGradeInfo) getData().get(groupPosition);
        return parent.getClassList().get(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The base adapter inflates the row or reuses it; the holder is then made once per row
        // view and reused on later binds.
        convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        SubscribeClassInfo info = (SubscribeClassInfo)getChild(groupPosition, childPosition);
        GradeChildViewHolder holder = (GradeChildViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GradeChildViewHolder(fragment);
            convertView.setTag(holder);
        }
        // Positions and data are rewritten on every bind because a recycled row may have shown a
        // different entry.
        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        holder.data = info;
        TextView titleView = (TextView) convertView.findViewById(R.id.contacts_item_title);
        if (titleView != null) {
            titleView.setText(info.getClassName());
        }
        TextView statusView = (TextView)convertView.findViewById(R.id.contacts_item_status);
        if (statusView != null) {
            // Putting the holder on the label too lets a click on the label alone reach the bound
            // entry.
            statusView.setTag(holder);
            // Joined entries get gray text with no underline and no click listener, so tapping the
            // label does nothing.
            if (info.getIsjoin()) {
                statusView.setText(R.string.joined);
                statusView.setTextColor(fragment.getResources().getColor(
                        R.color.text_dark_gray));
                // Clears only the underline bit and keeps the other paint flags; this is needed
                // because a recycled row may still carry the underline from an unjoined entry.
                statusView.getPaint().setFlags(statusView.getPaintFlags() & ~(Paint.UNDERLINE_TEXT_FLAG));
                statusView.setOnClickListener(null);
            } else {
                if (info.isClass()) {
                    statusView.setText(R.string.join_class);
                } else if (info.isSchool()) {
                    statusView.setText(R.string.join_school);
                }
                statusView.setTextColor(Color.parseColor("#009039"));
                statusView.getPaint().setFlags(statusView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The fragment itself handles the label click.
                statusView.setOnClickListener(fragment);
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when there is no data, when the position is past the last group, or when the
        // group or its class list is null.
        int count = 0;
        if (hasData() && groupPosition < getGroupCount()) {
            SubscribeGradeInfo model = (SubscribeGradeInfo) getData().get(groupPosition);
            if (model != null && model.getClassList() != null) {
                count = model.getClassList().size();
            }
        }
        return count;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        convertView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        SubscribeGradeInfo info = (SubscribeGradeInfo) getGroup(groupPosition);
        View headerLayout = convertView.findViewById(R.id.contacts_item_header_layout);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.contacts_item_icon);
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.contacts_item_title);
        if (titleView != null) {
            titleView.setText(info.getLevelGName());
        }
        ImageView arrowView = (ImageView) convertView.findViewById(R.id.contacts_item_arrow);
        if (arrowView != null) {
            // The arrow points up while the group is expanded and down while it is collapsed.
            arrowView.setImageResource(isExpanded ? R.drawable.list_exp_up
                    : R.drawable.list_exp_down);
        }
        // A plain ViewHolder carrying the grade is attached so click handlers can read the group
        // from the row view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            convertView.setTag(holder);
        }
        holder.data = info;
        return convertView;
    }
}
