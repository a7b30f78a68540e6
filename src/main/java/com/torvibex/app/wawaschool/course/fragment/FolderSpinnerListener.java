/*
 * Sets the owner's currentFolder to the folderList entry at the selected position. This is the
 * list FolderAdapter displays, so positions match. Clearing the selection keeps the previous
 * folder.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class FolderSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    FolderSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.currentFolder = owner.folderList.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
