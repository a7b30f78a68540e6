/*
 * Pager adapter that serves help pages from HelpFragment's pageViews list. Each page object is the
 * page View itself: it is added to the ViewPager when instantiated and removed when destroyed. A
 * null list gives zero pages. State saving and the update callbacks do nothing, so pages always
 * come from pageViews.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class HelpPagerAdapter extends PagerAdapter {
    final HelpFragment fragment;

    HelpPagerAdapter(HelpFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取当前页面数目
     */
    @Override
    public int getCount() {
        // The list is read on each call, so the count follows the fragment's current list.
        return fragment.pageViews == null ? 0 : fragment.pageViews.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Page objects are the views themselves, so comparing by identity is enough.
        return (view == o);
    }

    /**
     * 销毁一个页卡(即ViewPager的一个item)
     */
    @Override
    public void destroyItem(View view, int position, Object o) {

        if (fragment.pageViews != null) {
            ((ViewPager) view).removeView(fragment.pageViews.get(position));
        }
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * 添加并返回一个页卡
     */
    @Override
    public Object instantiateItem(View view, int position) {
        if (fragment.pageViews != null) {
            ((ViewPager) view).addView(fragment.pageViews.get(position));
            // This returns the same View that was added, which is what isViewFromObject compares
            // against.
            return fragment.pageViews.get(position);
        }
        return null;
    }
}
