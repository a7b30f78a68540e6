/*
 * Turns the choice made in the new-homework dialog into a manager action: 0 opens the import
 * dialog, 1 adds a whiteboard page, 2 captures from the camera and 3 picks an image from the
 * gallery.
 */
package com.calnolix.apps.base;

import android.app.Dialog;

import com.calnolix.apps.base.widgets.NewHomeworkTypeDialog;

class HomeworkTypeListener implements NewHomeworkTypeDialog.SelectListener {
    final SlideManager manager;

    HomeworkTypeListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(int which, Dialog dlg) {
        switch (which) {
            case 0:
                this.manager.showImportDialog();
                return;
            case 1:
                this.manager.addWhiteboardPage();
                return;
            case 2:
                this.manager.captureCamera();
                return;
            case 3:
                this.manager.pickImageFromGallery();
                return;
            // Any other index does nothing.
            default:
                return;
        }
    }
}
