/*
 * Binds ClassStudent items to the contact picker's rows and turns item clicks into selection
 * changes on the owning picker fragment. getView fills the icon, the name and the selector state
 * from the fragment's selection, and stores a PickerItemViewHolder in the row tag. onItemClick
 * reads that holder to flip the selector. In single selection (pickerMode 0), currPosition and the
 * current view holder remember the last pick so it can be cleared. In multi selection (pickerMode
 * 1), each click toggles one item and refreshes the select-all view and the picker bar.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.ClassStudent;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Helper to construct and control the contact picker.
 */
class ContactsPickerAdapterHelper extends AdapterViewHelper {

    final FamilyContactsPickerFragment fragment;

    /**
     * Position of the last pick in single-selection mode; -1 means nothing has been picked yet, so
     * onItemClick skips the deselect step.
     */
    private int currPosition = -1;

    ContactsPickerAdapterHelper(FamilyContactsPickerFragment fragment, Context context,
                                AdapterView listView, int type) {
        super(context, listView, type);

        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        ClassStudent student = (ClassStudent)getDataAdapter().getItem(position);
        if (student != null) {
            // A recycled row keeps its holder as tag; a new holder is made only for a fresh row
            // and is attached as tag at the end.
            PickerItemViewHolder holder = (PickerItemViewHolder)convertView.getTag();
            if (holder == null) {
                holder = new PickerItemViewHolder(fragment);
            }
            holder.data = student;
            holder.position = position;

            ImageView imageView = (ImageView) convertView.findViewById(R.id.contacts_item_icon);
            if (imageView != null) {
                fragment.getThumbnailManager().displayThumbnail(
                        FileUrlUtils.toFileUrl(student.getHeaderPic()), imageView);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.contacts_item_title);
            if (titleView != null) {
                titleView.setText(student.getRealName());
            }

            imageView = (ImageView) convertView.findViewById(R.id.contacts_item_selector);
            if (imageView != null) {
                holder.thumbnailView = imageView;
                // The selector state comes from the fragment rather than the holder, so a recycled
                // row shows the selection of its new position.
                imageView.setSelected(fragment.isItemSelected(position));
            }

            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void loadData() {
        fragment.loadContacts();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PickerItemViewHolder holder = (PickerItemViewHolder)getCurrViewHolder();
        // picker mode 0: single selection
        if (fragment.pickerMode == 0 && currPosition >= 0) {
            fragment.selectItem(currPosition, false);
            if (holder != null && holder.position == currPosition) {
                holder.thumbnailView.setSelected(false);
                holder.thumbnailView.invalidate();
            }
        }
        holder = (PickerItemViewHolder)view.getTag();
        if (holder != null){
            if (fragment.pickerMode == 0){
                fragment.selectItem(position, true);
                currPosition = position;
                setCurrViewHolder(holder);
                holder.thumbnailView.setSelected(true);
            }
            // picker mode 1: multiple selection
            else if (fragment.pickerMode == 1){
                // Toggles the item: one that is already selected becomes unselected, and one that
                // is not becomes selected.
                boolean selected = !fragment.isItemSelected(position);
                fragment.selectItem(position, selected);
                holder.thumbnailView.setSelected(selected);

                if (fragment.selectAllView != null){
                    fragment.selectAllView.setSelected(fragment.isAllItemsSelected());
                }
                fragment.notifyPickerBar();
            }
            holder.thumbnailView.invalidate();
        }
    }
}
