/*
 * Binds contact rows to a sortable list that has a side bar and an overlay text view. Each row's
 * SortModel wraps a PersonalContacts. getView shows the contact's head picture and note name, and
 * stores the SortModel in a ViewHolder tag. onItemClick unwraps that tag to open the friend's
 * details. loadData delegates to the fragment's loadContacts.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.sortlistview.SideBar;
import com.torvibex.app.wawaschool.views.sortlistview.SortListViewHelper;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;
import com.galtalin.apps.weike.wawaweike.R;

class ContactsAdapterHelper extends SortListViewHelper {

    /**
     * Fragment that provides the thumbnail manager and handles contact loading and detail
     * navigation.
     */
    final PersonalContactsListFragment contactsFragment;

    ContactsAdapterHelper(PersonalContactsListFragment contactsFragment, Context context,
                          ListView listView, int sortableItemId, int layoutId,
                          SideBar sideBar, TextView textView) {
        super(context, listView, sortableItemId, layoutId, sideBar, textView);
        this.contactsFragment = contactsFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base sortable helper supplies the row view; only the icon and title are filled here.
        convertView = super.getView(position, convertView, parent);
        SortModel itemData = (SortModel) getDataAdapter().getItem(position);
        if (itemData != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = itemData;
            // Every SortModel here is expected to wrap a PersonalContacts, and the cast relies on
            // that.
            PersonalContacts contactInfo = (PersonalContacts) itemData.getData();

            ImageView thumbnailView = (ImageView) convertView.findViewById(
                    R.id.contacts_item_icon);
            if (thumbnailView != null) {
                // The head picture path is converted to a file URL before display.
                contactsFragment.getThumbnailManager().displayThumbnail(
                        FileUrlUtils.toFileUrl(contactInfo.getHeadPicUrl()), thumbnailView);
            }

            TextView titleView = (TextView) convertView.findViewById(
                    R.id.contacts_item_title);
            if (titleView != null) {
                titleView.setText(contactInfo.getNoteName());
            }

            // Stored for onItemClick, which reads the SortModel back from this tag.
            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    @Override
    public void loadData() {
        contactsFragment.loadContacts();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null) {
            // The tag's data is the SortModel set in getView; its wrapped contact is what the
            // details screen receives.
            SortModel contact = (SortModel) viewHolder.data;
            contactsFragment.enterFriendDetails((PersonalContacts) contact.getData());
        }
    }
}
