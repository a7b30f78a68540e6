/*
 * Opens the fragment's share popup for the given container and stores the tapped course, read from
 * the view's tag, as the catalog fragment's shareCourseInfo.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class ShareClickListener implements View.OnClickListener {
    final CatalogCourseAdapterHelper adapterHelper;
    private final ViewGroup container;

    ShareClickListener(CatalogCourseAdapterHelper adapterHelper, ViewGroup container) {
        this.adapterHelper = adapterHelper;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold a CatalogCourseInfo; a null tag stores null.
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) v.getTag();
        this.adapterHelper.catalogFragment.shareHelper.showPopup(this.container);
        this.adapterHelper.catalogFragment.shareCourseInfo = courseInfo;
    }
}
