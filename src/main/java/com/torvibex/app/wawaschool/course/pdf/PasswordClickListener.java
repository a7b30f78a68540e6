/*
 * Confirm-button handler for the password dialog: it reads the text of the pdf_password field and
 * passes it to the shared render thread, which queues an unlock request.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * 密码对话框确认按钮
 * 将输入的密码交给渲染线程解锁文档
 *
 */
class PasswordClickListener implements DialogInterface.OnClickListener {
	final PdfOpenHandler parent;
	
	PasswordClickListener(PdfOpenHandler parent) {
		this.parent = parent;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
		AlertDialog alertDialog = (AlertDialog) dialog;
		EditText editText = (EditText) alertDialog.findViewById(R.id.pdf_password);
		// This needs PdfCourseManager.renderer to have been set by openPdf before the dialog is
		// shown.
		PdfCourseManager.renderer.requestPassword(editText.getText().toString());
    }
}
