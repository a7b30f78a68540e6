/*
 * Item click handler that dismisses a PublicCourseListFragment's sharePopup when present, then
 * calls share with the clicked position.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class PublicCourseItemClickListener implements AdapterView.OnItemClickListener {
    final PublicCourseListFragment fragment;

    PublicCourseItemClickListener(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (this.fragment.sharePopup != null) {
            this.fragment.sharePopup.dismiss();
        }
        this.fragment.share(i);
    }
}
