/*
 * Click handler that passes the clicked view's id to CommentMainFragment.selectTab, so one
 * instance can serve several tab views.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final CommentMainFragment fragment;

    ViewClickListener(CommentMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(v.getId());
    }
}
