/*
 * Bridges the resource picker's camera option to the slide editor, opening the camera on click.
 * The dialog argument is not used.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog.CameraClickCallback;

class CameraClickListener implements CameraClickCallback {
    final SlideEditor editor;

    CameraClickListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onClick(Dialog dialog) {
        this.editor.openCamera();
    }
}
