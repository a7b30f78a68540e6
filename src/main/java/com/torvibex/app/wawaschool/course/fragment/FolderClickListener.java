/*
 * Handles a tap on the folder at a fixed position in LocalCourseFragment.folders. With editMode 0
 * it opens that folder's path; in any other mode it toggles the folder's check mark and refreshes
 * the selection.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class FolderClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    FolderClickListener(LocalCourseFragment fragment,  int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 0) {
            // The width is taken from the first folder view that is tapped, and it is kept as long
            // as it stays positive.
            if (fragment.folderWidth <= 0) {
                fragment.folderWidth = view.getWidth();
            }

            fragment.loadFolder(fragment.folders.get(position).mPath);
        } else {
            if (fragment.folders.get(position).mIsCheck) {
                fragment.folders.get(position).mIsCheck = false;
            } else {
                fragment.folders.get(position).mIsCheck = true;
            }
            // The adapter is notified before the selection state is recomputed, so the row and the
            // counts agree.
            fragment.listAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
