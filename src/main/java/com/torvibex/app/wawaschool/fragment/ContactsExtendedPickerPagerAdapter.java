/*
 * Feeds the entry fragment's own list of child fragments to a ViewPager. The pager shows as many
 * pages as that list holds, in list order, and each page is the fragment at that index.
 */
package com.torvibex.app.wawaschool.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ContactsExtendedPickerPagerAdapter extends FragmentPagerAdapter {

    final ContactsExtendedPickerEntryFragment fragment;

    ContactsExtendedPickerPagerAdapter(ContactsExtendedPickerEntryFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.fragments.get(position);
    }
}
