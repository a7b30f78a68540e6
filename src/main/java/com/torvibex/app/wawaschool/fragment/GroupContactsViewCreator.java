/*
 * Fills the title of a contacts dialog row from the text stored as the row's tag; it only binds
 * views and never inflates them.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.DataAdapter;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Binds the tag text of a contacts dialog list item to its title.
 */
class GroupContactsViewCreator implements DataAdapter.AdapterViewCreator {

    final GroupContactsListFragment fragment;

    GroupContactsViewCreator(GroupContactsListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView is returned as null, so rows must already exist when this creator is
        // called.
        if (convertView != null){
            String text = (String)convertView.getTag();
            TextView titleView = (TextView)convertView
                    .findViewById(R.id.contacts_dialog_list_item_title);
            if (titleView != null) {
                titleView.setText(text);
            }
        }

        return convertView;
    }
}
