/*
 * Sorts every group list it receives, through the constructor or setData, with "#" after the
 * letters and by name within a letter. getGroupView decides whether a group's flag view shows its
 * letter by comparing the group's position with the first group of that letter.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;

import java.util.List;

/**
 * Expandable adapter whose groups are {@link SortModel}s in initial-letter order; the first group
 * of each letter shows the letter in its flag view (0 for none).
 */
public abstract class SortExpandDataAdapter extends ExpandDataAdapter {

    protected int groupFlagId;

    public SortExpandDataAdapter(Context context, List data, int groupViewLayout,
            int childViewLayout, int groupFlagId) {
        super(context, SortListViewHelper.sort(data), groupViewLayout, childViewLayout);
        this.groupFlagId = groupFlagId;
    }

    @Override
    public void setData(List list) {
        super.setData(SortListViewHelper.sort(list));
    }

    public int getPositionForSection(String section) {
        return SortListViewHelper.getPositionForSection(getData(), section);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        convertView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        // An id of 0 skips the lookup, so rows then get no flag handling.
        TextView flagView = groupFlagId != 0 ? (TextView) convertView.findViewById(groupFlagId) : null;
        if (flagView != null) {
            SortModel model = (SortModel) getGroup(groupPosition);
            // Groups must be SortModels; e.g. groups A, A, B show "A" on group 0, hide the flag on
            // group 1 and show "B" on group 2.
            if (model != null && getPositionForSection(model.getSection()) == groupPosition) {
                flagView.setVisibility(View.VISIBLE);
                flagView.setText(model.getSection());
            } else {
                // GONE also clears a letter left behind in a recycled row.
                flagView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
