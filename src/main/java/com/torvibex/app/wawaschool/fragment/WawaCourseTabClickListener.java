/*
 * Forwards a tab click in WawaCourseFragment to updateCurrentTab with the clicked view's id, so
 * each tab is identified only by its view id.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class WawaCourseTabClickListener implements View.OnClickListener {
    final WawaCourseFragment outerFragment;

    WawaCourseTabClickListener(WawaCourseFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        outerFragment.updateCurrentTab(v.getId());
    }
}
