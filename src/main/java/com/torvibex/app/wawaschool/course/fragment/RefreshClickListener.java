/*
 * Click handler that asks LocalCourseFragment to show its new-folder dialog.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;

    RefreshClickListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
	    fragment.showNewFolderDialog();
    }
}
