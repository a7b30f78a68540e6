package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
    final WawaCourseFragment outerFragment;

    TabClickListener2(WawaCourseFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id picks the tab, so each tab view needs its own id.
        outerFragment.updateCurrentTab(v.getId());
    }
}
