/*
 * Pages a ViewPager through ChannelView.listViews. The stored view for a position is added to the
 * pager when the pager asks for it and removed again on destroy. Each page's view also serves as
 * its key object.
 */
package com.torvibex.app.wawaschool.views;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ChannelPagerAdapter extends PagerAdapter {

    final ChannelView channelView;

    ChannelPagerAdapter(ChannelView channelView) {
        this.channelView = channelView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(
                (View) channelView.listViews.get(position));
    }

    @Override
    public int getCount() {
        return channelView.listViews == null ? 0 : channelView.listViews.size();
    }

    /**
     * Returning the view itself as the key lets isViewFromObject match by identity. destroyItem
     * looks the view up by position again, so listViews must keep its order while pages are
     * attached.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) channelView.listViews.get(position));
        return channelView.listViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }}
