/*
 * Binds class groups into a picker list and reacts to taps according to the fragment's pickerType.
 * When pickerType is 1, rows show a selector icon and taps select groups, one at a time in
 * pickerMode 0 or toggled in pickerMode 1. When pickerType is 2, a tap opens that group's members
 * through enterMemberContacts. GroupPickerFragment keeps selection state by position, and each
 * row's PickerItemViewHolder, kept in its tag, links the row to its ClassContacts item and its
 * selector view. Loading is handed to loadGroups.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class GroupPickerAdapterHelper extends AdapterViewHelper {
    final GroupPickerFragment fragment;

    GroupPickerAdapterHelper(GroupPickerFragment fragment, Context context, AdapterView adapterView, int i) {
        super(context, adapterView, i);
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        ClassContacts classContacts = (ClassContacts) getDataAdapter().getItem(i);
        if (classContacts != null) {
            PickerItemViewHolder pickerItemViewHolder = (PickerItemViewHolder) view.getTag();
            if (pickerItemViewHolder == null) {
                pickerItemViewHolder = new PickerItemViewHolder(fragment);
            }
            // Position and data are refreshed on every bind because a recycled row may have shown
            // another group.
            pickerItemViewHolder.position = i;
            pickerItemViewHolder.data = classContacts;
            ImageView icon = view.findViewById(R.id.contacts_item_icon);
            if (icon != null) {
                String iconUrl = FileUrlUtils.toFileUrl(classContacts.getHeadPicUrl());
                fragment.getThumbnailManager().displayThumbnail(iconUrl, icon);
            }
            TextView title = view.findViewById(R.id.contacts_item_title);
            if (title != null) {
                title.setText(classContacts.getClassMailName());
            }
            ImageView thumbnailView = view.findViewById(R.id.contacts_item_selector);
            if (thumbnailView != null) {
                pickerItemViewHolder.thumbnailView = thumbnailView;
                thumbnailView.setSelected(fragment.isItemSelected(i));
                // The selector is shown only when pickerType is 1, where selection is possible.
                // For other types it is made invisible, which hides it but keeps its space in the
                // row.
                if (fragment.pickerType != 1) {
                    thumbnailView.setVisibility(View.INVISIBLE);
                }
            }
            view.setTag(pickerItemViewHolder);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {

        // In single-pick mode, once a current holder exists, every earlier selection is cleared
        // before the new one is made. The fragment's state is cleared for all adapter positions,
        // then the selectors of rows now on screen are reset; off-screen rows pick up the cleared
        // state when they are rebound.
        PickerItemViewHolder pickerItemViewHolder = (PickerItemViewHolder) getCurrViewHolder();
        if (pickerItemViewHolder != null && fragment.pickerMode == 0) {
            for (int k = 0; k < getDataAdapter().getCount(); k++) {
                if (fragment.isItemSelected(k)) {
                    fragment.selectItem(k, false);
                }
            }
            for (int c = 0; c < adapterView.getChildCount(); c++) {
                Object tag = adapterView.getChildAt(c).getTag();
                if (tag instanceof PickerItemViewHolder
                        && ((PickerItemViewHolder) tag).thumbnailView != null) {
                    ((PickerItemViewHolder) tag).thumbnailView.setSelected(false);
                    ((PickerItemViewHolder) tag).thumbnailView.invalidate();
                }
            }
        }
        pickerItemViewHolder = (PickerItemViewHolder) view.getTag();
        if (pickerItemViewHolder != null) {
            if (fragment.pickerType == 1) {
                boolean selected = false;
                if (fragment.pickerMode == 0) {
                    fragment.selectItem(i, true);
                    // The tapped row becomes the current holder, which lets the next single-pick
                    // tap run the clearing step.
                    setCurrViewHolder(pickerItemViewHolder);
                    pickerItemViewHolder.thumbnailView.setSelected(true);
                } else if (fragment.pickerMode == 1) {
                    // This toggles the tapped group, so an unselected group becomes selected and
                    // vice versa. The select-all view then reflects whether all groups are
                    // selected.
                    selected = !fragment.isItemSelected(i);
                    fragment.selectItem(i, selected);
                    pickerItemViewHolder.thumbnailView.setSelected(selected);
                    if (fragment.selectAllView != null) {
                        fragment.selectAllView.setSelected(fragment.isAllItemsSelected());
                    }
                    fragment.notifyPickerBar();
                }
            } else if (fragment.pickerType == 2) {
                // Type 2 leaves selection unchanged and passes the tapped row's ClassContacts on
                // so its members are shown.
                fragment.enterMemberContacts((ClassContacts) pickerItemViewHolder.data);
            }
            pickerItemViewHolder.thumbnailView.invalidate();
        }
    }

    @Override
    public void loadData() {
        fragment.loadGroups();
    }
}
