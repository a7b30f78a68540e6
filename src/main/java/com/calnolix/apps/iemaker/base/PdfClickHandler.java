/*
 * Opens a resource picker for this click from the course start dialog. The picker gets the
 * editor's shared resource item listener for picks and a SlidesProvider built on this handler for
 * folder and page lists; a cancel goes to PdfDialogCancelListener, and touches outside do not
 * close it.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.CourseStartDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;

class PdfClickHandler implements CourseStartDialog.PdfClickListener {
    final CourseEditor editor;

    PdfClickHandler(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(Dialog dialog) {
        ResourcePickerDialog pickFileDlg = new ResourcePickerDialog(editor.activity, 2,
                editor.resourceItemClickListener, new SlidesProvider(this));
        oc.apps.DialogUtils.setupDialogWindow(pickFileDlg, 0, 0, 3);
        pickFileDlg.setOnCancelListener(new PdfDialogCancelListener(this));
        pickFileDlg.setCanceledOnTouchOutside(false);
        pickFileDlg.show();
    }
}
