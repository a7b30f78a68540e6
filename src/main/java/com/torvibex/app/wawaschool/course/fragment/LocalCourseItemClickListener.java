/*
 * Click handler for one folder row of a LocalCourseFragment. In any editMode other than 0 it
 * toggles that folder's check flag and refreshes the list and the selection state. In mode 0 it
 * opens the folder's path instead.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class LocalCourseItemClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    LocalCourseItemClickListener(LocalCourseFragment fragment, int pos) {
        this.fragment = fragment;
        this.position = pos;
    }

    public void onClick(View view) {
        if (this.fragment.editMode != 0) {
            // The position must be a valid index into folders.
            if (this.fragment.folders.get(this.position).mIsCheck) {
                this.fragment.folders.get(this.position).mIsCheck = false;
            } else {
                this.fragment.folders.get(this.position).mIsCheck = true;
            }
            // Redraws the rows to show the toggled flag, then lets the fragment recompute its
            // selection state.
            this.fragment.listAdapter.notifyDataSetChanged();
            this.fragment.updateSelectionState();
        } else {
            this.fragment.itemWidth = view.getWidth();
            this.fragment.loadFolder(this.fragment.folders.get(this.position).mPath);
        }
    }
}
