package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * A click listener whose click does nothing.
 */
class NoOpClickListener implements View.OnClickListener {
    final CatalogCourseAdapterHelper fragment;

    NoOpClickListener(CatalogCourseAdapterHelper catalogFragment) {
        this.fragment = catalogFragment;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
