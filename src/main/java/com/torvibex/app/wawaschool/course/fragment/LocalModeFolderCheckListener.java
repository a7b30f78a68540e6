/*
 * Bound to one folder position of the local course fragment, this listener behaves as the
 * course-mode folder listener: in multi-select mode a tap flips that folder's check flag, and the
 * grid and the selection state are refreshed.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class LocalModeFolderCheckListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    /**
     * Fixed index into fragment.folders; it is not checked against the list's size.
     */
    private final int position;

    LocalModeFolderCheckListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Toggles the check only in edit mode 1; clicks in any other mode are ignored.
        if (fragment.editMode == 1) {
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
