/*
 * Reacts to the course start dialog's whiteboard choice by adding a whiteboard page; the dialog is
 * not dismissed here.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.CourseStartDialog;

class WhiteboardClickHandler implements CourseStartDialog.WhiteboardClickListener {
    final CourseEditor editor;

    WhiteboardClickHandler(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(Dialog dialog) {
        editor.addWhiteboardPage();
    }
}
