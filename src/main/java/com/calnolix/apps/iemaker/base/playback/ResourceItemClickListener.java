/*
 * Handles a pick from the resource dialog. Type 0 inserts the picked path as an image page; every
 * other type inserts nothing.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog.ResourceItemClickCallback;

class ResourceItemClickListener implements ResourceItemClickCallback {
    final SlideEditor editor;

    ResourceItemClickListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onClick(Dialog dialog, String path, String name, int resourceType, int position) {
        if(resourceType != 1) {
            if(resourceType == 0) {
                this.editor.insertImagePage(path);
            }
        }

        // The dialog is dismissed for every type, including those that insert nothing.
        if(dialog != null) {
            dialog.dismiss();
        }

    }
}
