/*
 * Feeds a view pager from the notice main fragment's fragments list. The page count is that list's
 * size, and each position returns the fragment stored at that index, so the pages follow the
 * list's order.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NoticePagerAdapter extends FragmentPagerAdapter {

    final NoticeMainFragment fragment;

    NoticePagerAdapter(NoticeMainFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The list is read live at each call, so the position must stay below its current size.
        Fragment fragment = this.fragment.fragments.get(position);

        return fragment;
    }
}
