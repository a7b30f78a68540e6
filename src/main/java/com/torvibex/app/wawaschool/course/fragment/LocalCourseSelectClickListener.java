/*
 * Deletes just the course at its fixed position, but only when editMode is not 1.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class LocalCourseSelectClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;

    private final int position;

    LocalCourseSelectClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            // Both selections are cleared first, so deleteSelected acts on this one index and not
            // on earlier picks.
            fragment.selectedFolders.clear();
            fragment.selectedCourseIndexes.clear();
            fragment.selectedCourseIndexes.add(position);
            fragment.deleteSelected();
        }
    }
}
