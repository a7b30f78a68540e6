/*
 * Member-list helper that keeps the base list behaviour over the given group fragment but sends
 * every loadData call to the details fragment's loadContacts, so that fragment decides how members
 * are fetched.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.widget.AdapterView;

/**
 * Member-list helper built on groupFragment, but its data loading goes through
 * SchoolContactsDetailsFragment.
 */
class SchoolContactsAdapterHelper extends ContactsMemberListHelper {

    final SchoolContactsDetailsFragment detailsFragment;

    SchoolContactsAdapterHelper(SchoolContactsDetailsFragment fragment, GroupContactsListFragment groupFragment, Context context, AdapterView view, int itemViewLayout) {
        super(groupFragment, context, view, itemViewLayout);
        this.detailsFragment = fragment;
    }

    @Override
    public void loadData() {
        // Replaces the base loading entirely; nothing else runs on load.
        detailsFragment.loadContacts();
    }
}
