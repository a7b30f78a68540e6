/*
 * Forwards a tab click to SubsSchoolHomeSchoolFragment.switchTab, identifying the tab by the
 * clicked view's id.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;

class SchoolHomeTabClickListener implements View.OnClickListener {
    final SubsSchoolHomeSchoolFragment fragment;
    SchoolHomeTabClickListener(SubsSchoolHomeSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchTab(v.getId());
    }
}
