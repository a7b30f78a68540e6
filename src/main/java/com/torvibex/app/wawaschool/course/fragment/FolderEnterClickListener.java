/*
 * Click handler for a folder cell in the grid. When editMode is 0 it records the clicked view's
 * width in folderWidth and loads that folder's path. Otherwise it flips the folder's check flag,
 * redraws gridAdapter and calls updateSelectionState.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class FolderEnterClickListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    private final int position;

    FolderEnterClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 0) {
            fragment.folderWidth = view.getWidth();
            fragment.loadFolder(fragment.folders.get(position).mPath);
        }
        else {
            if (fragment.folders.get(position).mIsCheck) {
                fragment.folders.get(position).mIsCheck = false;
            }
            else {
                fragment.folders.get(position).mIsCheck = true;
            }
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
