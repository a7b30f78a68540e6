/*
 * Serves a list of page fragments to a ViewPager, page i being list entry i. As a
 * FragmentStatePagerAdapter it removes off-screen fragments and keeps only their saved state.
 */
package com.torvibex.app.wawaschool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class JiaxiaoFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public JiaxiaoFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public int getCount() {
        return this.fragments.size();
    }
}
