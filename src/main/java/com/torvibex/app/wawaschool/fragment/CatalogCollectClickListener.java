/*
 * Handles a click on a catalog course view by reading the CatalogCourseInfo stored as that view's
 * tag and passing it to the owner's catalogFragment.collect.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class CatalogCollectClickListener implements View.OnClickListener {

    final CatalogCourseAdapterHelper owner;

    CatalogCollectClickListener(CatalogCourseAdapterHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CatalogCourseInfo course = (CatalogCourseInfo) v.getTag();
        owner.catalogFragment.collect(course);
    }
}
