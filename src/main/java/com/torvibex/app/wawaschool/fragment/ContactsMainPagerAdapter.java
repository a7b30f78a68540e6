/*
 * Backs a ViewPager with the main fragment's list of child fragments. The page count and each page
 * come straight from that list, by index.
 */
package com.torvibex.app.wawaschool.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ContactsMainPagerAdapter extends FragmentPagerAdapter {

    final ContactsMainFragment fragment;

    ContactsMainPagerAdapter(ContactsMainFragment fragment, FragmentManager fm) {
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
