/*
 * Item click handler that closes a MyCourseListFragment's popup if one is showing, then passes the
 * clicked position to onPopupItemSelected.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyCourseListItemClickListener implements AdapterView.OnItemClickListener {
    final MyCourseListFragment fragment;

    MyCourseListItemClickListener(MyCourseListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (this.fragment.popup != null) {
            this.fragment.popup.dismiss();
        }
        this.fragment.onPopupItemSelected(i);
    }
}
