/*
 * Pager adapter whose pages are the fragments in the owning ResourceImportFragment's fragments
 * list. The page count and each page are read from that list on every call, so the list must be
 * filled before the pager asks for pages.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ResourceImportPagerAdapter extends FragmentPagerAdapter {
    final ResourceImportFragment fragment;

    ResourceImportPagerAdapter(ResourceImportFragment fragment,
            FragmentManager fm) {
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
