/*
 * Click handler for one folder position: unless the fragment's editMode is 1, it deletes just that
 * folder.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class LocalCourseFilterClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    LocalCourseFilterClickListener(LocalCourseFragment fragment, int pos) {
        this.fragment = fragment;
        this.position = pos;
    }

    public void onClick(View view) {
        if (this.fragment.editMode != 1) {
            // Both selection sets are emptied first, so deleteSelected acts on this one folder
            // index only.
            this.fragment.selectedFolders.clear();
            this.fragment.selectedCourses.clear();
            this.fragment.selectedFolders.add(Integer.valueOf(this.position));
            this.fragment.deleteSelected();
        }
    }
}
