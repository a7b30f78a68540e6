/*
 * Click handler for the search bar in followed-list mode, where the bar takes no input, so a tap
 * pushes a new school list fragment in search mode.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;

/**
 * 搜索文字框点击监听器
 *
 */
class SearchBarClickListener implements View.OnClickListener {

    final SubscriptionSchoolListFragment fragment;

    SearchBarClickListener(SubscriptionSchoolListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterSubscriptionSchoolSearch();
    }
  
}
