/*
 * Binds personal contacts into a picker list and handles row taps in single (mode 0) or multiple
 * (mode 1) pick mode. getView fills each row with avatar, note name and selection marker and
 * stores a PickerItemViewHolder as the row's tag; onItemClick reads that tag back and changes the
 * selection held by the fragment, then calls notifyPickerBar so the fragment can refresh its bar.
 * Loading is delegated to the fragment's loadContacts.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class PersonalContactsPickerAdapterHelper extends AdapterViewHelper {
    final PersonalContactsPickerFragment fragment;
    /**
     * Position picked last in single pick mode, -1 until a row is picked; used to clear that pick
     * in the fragment's selection state.
     */
    private int currPickedPosition = -1;

    PersonalContactsPickerAdapterHelper(PersonalContactsPickerFragment fragment, Context context, AdapterView adapterView, int tag) {
        super(context, adapterView, tag);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final PersonalContacts data = (PersonalContacts) getDataAdapter().getItem(position);
        if (data != null) {
            // Reuses a recycled row's holder or makes one; data and position are overwritten on
            // each bind, so a tap acts on the row's current contact.
            PickerItemViewHolder holder = (PickerItemViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new PickerItemViewHolder(fragment);
            }
            holder.data = data;
            holder.position = position;
            ImageView thumbnailView = (ImageView) convertView.findViewById(R.id.contacts_item_icon);
            if (thumbnailView != null) {
                String thumbUrl = FileUrlUtils.toFileUrl(data.getHeadPicUrl());
                fragment.getThumbnailManager().displayThumbnail(thumbUrl, thumbnailView);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.contacts_item_title);
            if (titleView != null) {
                titleView.setText(data.getNoteName());
            }
            ImageView selectorView = (ImageView) convertView.findViewById(R.id.contacts_item_selector);
            if (selectorView != null) {
                // The holder keeps the selector image under thumbnailView so onItemClick can flip
                // the marker without rebinding the row.
                holder.thumbnailView = selectorView;
                // Marker state comes from the fragment, so a recycled row shows the selection of
                // the position it now displays.
                selectorView.setSelected(fragment.isItemSelected(position));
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
        // The remembered holder's position is refreshed on each bind, so the picked position is
        // kept separately and the clear targets the previously picked row.
        PickerItemViewHolder viewHolder = (PickerItemViewHolder)getCurrViewHolder();
        // When the helper has no remembered holder, no earlier pick is cleared.
        if (viewHolder != null) {
            // single pick mode: clear the previous selection
            if (fragment.pickerMode == 0) {
                fragment.selectItem(currPickedPosition, false);
                viewHolder.thumbnailView.setSelected(false);
                viewHolder.thumbnailView.invalidate();
                fragment.notifyPickerBar();
            }
        }

        viewHolder = (PickerItemViewHolder)view.getTag();
        if (viewHolder != null) {
            int pickerMode = fragment.pickerMode;
            // Example in mode 0: picking row 2 then row 5 deselects 2 in the fragment, selects 5
            // and remembers 5 both in currPickedPosition and as the current holder.
            if (pickerMode == 0) {
                fragment.selectItem(position, true);
                setCurrViewHolder(viewHolder);
                currPickedPosition = position;
                viewHolder.thumbnailView.setSelected(true);
                fragment.notifyPickerBar();
            } else if (pickerMode == 1) {
                // Mode 1 toggles only the tapped row, then sets the select-all control to selected
                // exactly when the fragment reports all items selected.
                boolean selected = !fragment.isItemSelected(position);
                fragment.selectItem(position, selected);
                viewHolder.thumbnailView.setSelected(selected);

                if(null != fragment.selectAllView) {
                    fragment.selectAllView.setSelected(fragment.isAllItemsSelected());
                }
                fragment.notifyPickerBar();
            }
            // Redraws the marker after either mode; any other mode value changes nothing but still
            // reaches this call.
            viewHolder.thumbnailView.invalidate();
        }
    }
}
