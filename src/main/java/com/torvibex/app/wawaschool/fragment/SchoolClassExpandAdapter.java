package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.pojo.SchoolContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.sortlistview.SortExpandDataAdapter;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

/**
 * Expandable adapter whose groups are SortModel items wrapping SchoolContacts and whose children
 * are the ClassContacts in each school's class mail list.
 */
class SchoolClassExpandAdapter extends SortExpandDataAdapter {
    final GroupExpandListFragment fragment;

    SchoolClassExpandAdapter(GroupExpandListFragment fragment,
            Context context, List data, int groupLayoutId, int childLayoutId, int groupFlagId) {
        super(context, data, groupLayoutId, childLayoutId, groupFlagId);
        this.fragment = fragment;
    }

    /**
     * Gets the data associated with the specified group and child
     * position.
     *
     * @param groupPosition the group position
     * @param childPosition the child position
     * @return the data child (may be null).
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a non-null class mail list and an index in range. getChildrenCount reports 0 for
        // a null list, so the list never asks for a child in that case.
        SchoolContacts schoolContacts = (SchoolContacts) ((SortModel)
                getGroup(groupPosition)).getData();
        return schoolContacts.getClassMailList().get(childPosition);
    }

    /**
     * Get a View that displays the data for the specified child position
     *
     * @param groupPosition the group position
     * @param childPosition the child position
     * @param isLastChild   Whether the child is the last child within the group
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before using.
     *                      If it is not possible to convert this view to display the correct
     *                      data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the child view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView,
                parent);

        ClassContacts classContacts = (ClassContacts)getChild(groupPosition, childPosition);

        TextView textView = (TextView)view.findViewById(R.id.contacts_item_title);
        if (textView != null) {
            textView.setText(classContacts.getClassMailName());
        }

        textView = (TextView)view.findViewById(R.id.contacts_item_status);
        if (textView != null) {
            // Only type 0 shows a history or present status. Other types clear the text so a
            // recycled view does not keep an earlier status.
            if (classContacts.getType() == 0) {
                textView.setText(classContacts.getIsHistory() ? R.string.history_class :
                        R.string.present_class);
            } else {
                textView.setText(null);
            }
        }

        textView = (TextView)view.findViewById(R.id.contacts_item_subtitle);
        if (textView != null) {
            // The subtitle is shown only for header entries and is removed from layout otherwise.
            textView.setVisibility(classContacts.getIsHeader() ? View.VISIBLE : View.GONE);
        }

        // One holder is made per view and then reused. Its data is rebound on every call, so
        // GroupExpandListViewHelper.onChildClick always reads the child now shown.
        ViewHolder<ClassContacts> holder = (ViewHolder<ClassContacts>)view.getTag();
        if (holder == null) {
            holder = new ViewHolder<>();
            view.setTag(holder);
        }
        holder.data = classContacts;

        return view;
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the group position for which to return the children count
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        final SortModel sortModel = (SortModel)getGroup(groupPosition);
        SchoolContacts object =  (SchoolContacts)sortModel.getData();
        // A school with a null class list counts as having no children rather than failing.
        if (object.getClassMailList() != null) {
            return object.getClassMailList().size();
        } else {
            return 0;
        }
    }

    /**
     * Get a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)}.
     *
     * @param groupPosition the group position
     * @param isExpanded    whether the group is expanded or collapsed
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before using.
     *                      If it is not possible to convert this view to display the correct
     *                      data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the group view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        final View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        final SortModel sortModel = (SortModel)getGroup(groupPosition);
        // A null group leaves the superclass view untouched.
        if (sortModel != null) {
            SchoolContacts schoolContacts = (SchoolContacts)sortModel.getData();

            ImageView imageView = (ImageView)view.findViewById(R.id.contacts_item_icon);
            if (imageView != null) {
                fragment.getThumbnailManager().displayThumbnail(
                        FileUrlUtils.toFileUrl(schoolContacts.getLogoUrl()), imageView);
            }

            TextView textView = (TextView)view.findViewById(R.id.contacts_item_title);
            if (textView != null) {
                textView.setText(schoolContacts.getSchoolName());
            }

            // The arrow follows the expanded state, which is passed in anew on every bind.
            imageView = (ImageView)view.findViewById(R.id.contacts_item_arrow);
            if (imageView != null) {
                imageView.setImageResource(
                        isExpanded ? R.drawable.list_exp_up : R.drawable.list_exp_down);
            }

            // Group views hold the SortModel itself, not the unwrapped SchoolContacts.
            ViewHolder<SortModel> holder = (ViewHolder<SortModel>)view.getTag();
            if (holder == null) {
                holder = new ViewHolder<>();
                view.setTag(holder);
            }
            holder.data = sortModel;
        }

        return view;
    }
}
