/*
 * Binds class contact members into a picker list and turns taps into selections that
 * GroupMemberPickerFragment keeps. getView fills each row's avatar, note name and selector icon,
 * and stores a PickerItemViewHolder in the row's tag. That holder lets onItemClick reach the
 * member, its position and its selector. In pickerMode 0 a tap moves a single selection, tracked
 * by currPosition and the current view holder; in pickerMode 1 a tap toggles that row and syncs
 * the select-all view. Loading is handed to the fragment's loadContacts.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class GroupMemberAdapterHelper extends AdapterViewHelper {
    final GroupMemberPickerFragment fragment;
    /**
     * Position of the row last selected in pickerMode 0; it is -1 until the first such tap.
     */
    private int currPosition = -1;

    GroupMemberAdapterHelper(GroupMemberPickerFragment fragment, Context context, AdapterView adapterView, int i) {
        super(context, adapterView, i);
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The row view comes from the base class, and its tag may already hold a holder from a
        // recycled row.
        view = super.getView(i, view, viewGroup);
        ClassContactsMemeber classContactsMemeber = (ClassContactsMemeber) getDataAdapter().getItem(i);
        if (classContactsMemeber != null) {
            PickerItemViewHolder pickerItemViewHolder = (PickerItemViewHolder) view.getTag();
            // A recycled row reuses its holder; only a fresh row gets a new one, which is stored
            // back as the tag at the end of binding.
            if (pickerItemViewHolder == null) {
                pickerItemViewHolder = new PickerItemViewHolder(fragment);
            }
            pickerItemViewHolder.data = classContactsMemeber;
            pickerItemViewHolder.position = i;
            ImageView icon = view.findViewById(R.id.contacts_item_icon);
            if (icon != null) {
                String iconUrl = FileUrlUtils.toFileUrl(classContactsMemeber.getHeadPicUrl());
                fragment.getThumbnailManager().displayThumbnail(iconUrl, icon);
            }
            TextView textView = view.findViewById(R.id.contacts_item_title);
            if (null != textView) {
                textView.setText(classContactsMemeber.getNoteName());
            }
            ImageView thumbnailView = view.findViewById(R.id.contacts_item_selector);
            if (null != thumbnailView) {
                pickerItemViewHolder.thumbnailView = thumbnailView;
                // Selection state is read from the fragment by position, so a recycled view shows
                // the correct state for the row it now holds.
                thumbnailView.setSelected(fragment.isItemSelected(i));
            }
            view.setTag(pickerItemViewHolder);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The earlier single selection is cleared first. The fragment entry at currPosition is
        // unselected, but the held view's selector is cleared only if that view still shows
        // currPosition, since the view may have been recycled for another row.
        PickerItemViewHolder pickerItemViewHolder = (PickerItemViewHolder) getCurrViewHolder();
        if (pickerItemViewHolder != null && fragment.pickerMode == 0) {
            fragment.selectItem(currPosition, false);
            if (pickerItemViewHolder.position == currPosition) {
                pickerItemViewHolder.thumbnailView.setSelected(false);
                pickerItemViewHolder.thumbnailView.invalidate();
            }
            fragment.notifyPickerBar();
        }
        pickerItemViewHolder = (PickerItemViewHolder) view.getTag();
        if (pickerItemViewHolder != null) {
            boolean selected = false;
            if (fragment.pickerMode == 0) {
                fragment.selectItem(i, true);
                currPosition = i;
                setCurrViewHolder(pickerItemViewHolder);
                pickerItemViewHolder.thumbnailView.setSelected(true);
                fragment.notifyPickerBar();
            } else if (fragment.pickerMode == 1) {
                // This branch toggles the row: a selected row becomes unselected and vice versa.
                // The select-all view is then set from whether every item is now selected.
                selected = !fragment.isItemSelected(i);
                fragment.selectItem(i, selected);
                pickerItemViewHolder.thumbnailView.setSelected(selected);
                if (fragment.selectAllView != null) {
                    fragment.selectAllView.setSelected(fragment.isAllItemsSelected());
                }
                fragment.notifyPickerBar();
            }
            // Forces the selector to redraw in either mode.
            pickerItemViewHolder.thumbnailView.invalidate();
        }
    }

    @Override
    public void loadData() {
        fragment.loadContacts();
    }
}
