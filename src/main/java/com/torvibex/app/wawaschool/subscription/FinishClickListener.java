/*
 * Click handler that closes the subscription school list fragment by calling its finish method on
 * every click of the attached view.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;

/**
 * 页面退出点击监听
 *
 */
class FinishClickListener implements View.OnClickListener {
    final SubscriptionSchoolListFragment fragment;

    FinishClickListener(SubscriptionSchoolListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
