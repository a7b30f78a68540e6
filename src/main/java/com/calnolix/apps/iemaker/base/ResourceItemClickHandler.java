/*
 * Turns a resource pick into a page: type 1 inserts a video page with its title, type 0 an image
 * page; any other type inserts nothing, and the dialog is still dismissed.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;

class ResourceItemClickHandler implements ResourcePickerDialog.ResourceItemClickCallback {
    final CourseEditor editor;

    ResourceItemClickHandler(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(Dialog dialog, String mediaPath, String mediaTitle, int mediaType, int mediaId) {
        if (mediaType == 1) {
            editor.insertVideoPage(mediaPath, mediaTitle);
        } else if (mediaType == 0) {
            editor.insertImagePage(mediaPath);
        } else if (mediaType == 2) {
        	// Type 2 stores the path as loadFilePath and resets loadFilePages to 0 before
        	// inserting a copy of the current page.
        	editor.loadFilePath = mediaPath;
            editor.loadFilePages = 0;
            editor.insertCopyOfCurrentPage();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
