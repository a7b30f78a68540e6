/*
 * Reacts to the picker's camera entry by caching the current page's painted content first and then
 * starting camera capture; the dialog is not dismissed here.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;

class CameraClickHandler implements ResourcePickerDialog.CameraClickCallback {
    final CourseEditor editor;

    CameraClickHandler(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(Dialog dialog) {
        editor.cachePaintedCurrent();
        editor.captureCameraImage();
    }
}
