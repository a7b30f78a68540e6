/*
 * Unless editMode is 1, a click makes the folder at this position the only selection, with no
 * courses selected, then calls deleteSelected.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class FolderSelectClickListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    private final int position;

    FolderSelectClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (fragment.editMode != 1) {
            // Both selections are cleared first, so no earlier pick is deleted along with it.
            fragment.selectedFolders.clear();
            fragment.selectedCourseIndexes.clear();
            fragment.selectedFolders.add(position);
            fragment.deleteSelected();
        }
    }
}
