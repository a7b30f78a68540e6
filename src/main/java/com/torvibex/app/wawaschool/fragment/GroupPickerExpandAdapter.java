package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.pojo.SchoolContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

/**
 * Picker adapter whose groups are SchoolContacts used directly, not wrapped in SortModel, and
 * whose children are ClassContacts. Holders carry the item's id and its selector icon.
 */
class GroupPickerExpandAdapter extends ExpandDataAdapter {
    final GroupExpandPickerFragment fragment;

    GroupPickerExpandAdapter(GroupExpandPickerFragment fragment,
            Context context, List<?> data, int groupLayoutId, int childLayoutId) {
        super(context, data, groupLayoutId, childLayoutId);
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
        // Expects a non-null class list. getChildrenCount returns 0 for a null list, so no child
        // is requested then.
        SchoolContacts items = (SchoolContacts)getGroup(groupPosition);
        return items.getClassMailList().get(childPosition);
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView,
                parent);

        ClassContacts data = (ClassContacts)getChild(groupPosition, childPosition);
        if (data != null) {
            ContactsExpandPickerViewHolder viewHolder =
                    (ContactsExpandPickerViewHolder)view.getTag();
            if (viewHolder == null) {
                // Holders are tied to the fragment so clicks can change its selection.
                viewHolder = new ContactsExpandPickerViewHolder(fragment);
            }
            // Selection is keyed by the child id, not by childPosition. isItemSelected and
            // GroupPickerExpandListViewHelper.onChildClick use the same key.
            viewHolder.position = (int)getChildId(groupPosition, childPosition);
            viewHolder.data = data;

            TextView textView = (TextView)view.findViewById(R.id.contacts_item_title);
            if (textView != null) {
                textView.setText(data.getClassMailName());
            }

            ImageView imageView = (ImageView)view.findViewById(R.id.contacts_item_selector);
            if (imageView != null) {
                // The click handler toggles this icon directly, so it is stored on the holder.
                viewHolder.icon = imageView;
                // The selected state is applied again on every bind because views are recycled.
                imageView.setSelected(fragment.isItemSelected(viewHolder.position));
                // With pickerType bit 2 set, the selector is hidden. In the list helper, that bit
                // without bit 1 opens the class's members instead of selecting it.
                if ((fragment.pickerType & 2) != 0) {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

            view.setTag(viewHolder);
        }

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
        SchoolContacts group = (SchoolContacts)getGroup(groupPosition);
        // A school with a null class list counts as having no children.
        if (group.getClassMailList() != null) {
            return group.getClassMailList().size();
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
        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        final Object object = getGroup(groupPosition);
        if (object != null) {
            SchoolContacts schoolContacts = (SchoolContacts)object;
            ContactsExpandPickerViewHolder viewHolder =
                    (ContactsExpandPickerViewHolder)view.getTag();
            if (viewHolder == null) {
                viewHolder = new ContactsExpandPickerViewHolder(fragment);
            }

            // Group holders use the same position field, filled from getGroupId.
            viewHolder.position = (int)getGroupId(groupPosition);
            viewHolder.data = schoolContacts;

            ImageView imageView = (ImageView)view.findViewById(R.id.contacts_item_icon);
            if (imageView != null) {
                fragment.getThumbnailManager().displayThumbnail(
                        FileUrlUtils.toFileUrl(schoolContacts.getLogoUrl()), imageView);
            }

            TextView textView = (TextView)view.findViewById(R.id.contacts_item_title);
            if (textView != null) {
                textView.setText(schoolContacts.getSchoolName());
            }

            imageView = (ImageView)view.findViewById(R.id.contacts_item_arrow);
            if (imageView != null) {
                imageView.setImageResource(
                        isExpanded ? R.drawable.list_exp_up : R.drawable.list_exp_down);
            }

            view.setTag(viewHolder);
        }

        return view;
    }
}
