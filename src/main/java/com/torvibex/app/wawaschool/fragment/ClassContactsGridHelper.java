/*
 * Member list helper whose data loads go to the class contacts details fragment's loadContacts,
 * not to the group contacts fragment passed to the base class.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.widget.AdapterView;

class ClassContactsGridHelper extends ContactsMemberListHelper {
    final ClassContactsDetailsFragment detailsFragment;

    ClassContactsGridHelper(ClassContactsDetailsFragment classContactsDetailsFragment, GroupContactsListFragment fragment, Context context, AdapterView adapterView, int itemViewLayout) {
        super(fragment, context, adapterView, itemViewLayout);
        this.detailsFragment = classContactsDetailsFragment;
    }

    @Override
    public void loadData() {
        this.detailsFragment.loadContacts();
    }
}
