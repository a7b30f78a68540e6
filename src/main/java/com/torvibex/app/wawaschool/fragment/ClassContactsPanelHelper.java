/*
 * Member list helper whose loadData calls the class contacts details fragment's loadContacts, not
 * the group contacts fragment given to the base class.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.widget.AdapterView;

class ClassContactsPanelHelper extends ContactsMemberListHelper {
    final ClassContactsDetailsFragment detailsFragment;

    ClassContactsPanelHelper(ClassContactsDetailsFragment classContactsDetailsFragment, GroupContactsListFragment fragment, Context context, AdapterView adapterView, int itemViewLayout) {
        super(fragment, context, adapterView, itemViewLayout);
        this.detailsFragment = classContactsDetailsFragment;
    }

    @Override
    public void loadData() {
        this.detailsFragment.loadContacts();
    }
}
