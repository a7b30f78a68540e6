package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

/**
 * Opens the share panel and remembers which course the tapped view is tagged with.
 */
class ShareClickListener implements View.OnClickListener {
    final CatalogCourseAdapterHelper shareFragment;
    private final ViewGroup container;

    ShareClickListener(CatalogCourseAdapterHelper adapterHelper, ViewGroup container) {
        this.shareFragment = adapterHelper;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry a CatalogCourseInfo tag; any other tag type throws
        // ClassCastException.
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) v.getTag();
        this.shareFragment.catalogFragment.shareHelper.showPopup(this.container);
        this.shareFragment.catalogFragment.shareCourseInfo = courseInfo;
    }
}
