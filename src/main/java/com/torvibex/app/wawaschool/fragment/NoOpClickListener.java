/*
 * Click listener that consumes a click and does nothing, holding only the adapter helper it was
 * built with.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CatalogCourseAdapterHelper adapterHelper;

    NoOpClickListener(CatalogCourseAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
