package com.torvibex.app.wawaschool.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the help pager; the help pages need nothing done when the page changes.
 */
class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
    final HelpFragment fragment;

    HelpPageChangeListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
