/*
 * Bound to one folder cell of the local course grid, this listener flips that folder's check flag
 * in the fragment's shared folders list when a tap comes in multi-select mode.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class CourseModeFolderCheckListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    /**
     * Index into fragment.folders, fixed when the listener is made; if the list changes without
     * rebinding, the tap toggles whatever folder now sits at this index.
     */
    private final int position;

    CourseModeFolderCheckListener(LocalCourseFragment fragment,  int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only edit mode 1 toggles the folder's check; the grid is redrawn and the selection state
        // updated.
        if (fragment.editMode == 1) {
            // A plain flip: a checked folder becomes unchecked, an unchecked one checked.
            if (fragment.folders.get(position).mIsCheck) {
                fragment.folders.get(position).mIsCheck = false;
            } else {
                fragment.folders.get(position).mIsCheck = true;
            }
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
