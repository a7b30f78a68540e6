/*
 * Click handler that passes the clicked view's id to JiaxiaoFragment.updateCurrentTab, so the
 * fragment picks the tab from that id.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final JiaxiaoFragment fragment;

    TabClickListener(JiaxiaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateCurrentTab(v.getId());
    }
}
