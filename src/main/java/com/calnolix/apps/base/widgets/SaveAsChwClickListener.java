/*
 * Saves the course under the name that SlideUtils.getUniqueFileName returns for the old title, the
 * save folder and the ".chw" extension, when a save handler is set; the dialog is not dismissed
 * here.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.calnolix.apps.base.SlideUtils;

class SaveAsChwClickListener implements OnClickListener {
	final SaveOverwriteRenameDialog dialog;

	SaveAsChwClickListener(SaveOverwriteRenameDialog saveoverwriterenamedialog) {
		dialog = saveoverwriterenamedialog;
	}

	public void onClick(View v) {
		String newTitle = SlideUtils.getUniqueFileName(dialog.mOldTitle, dialog.mSaveDirPath, ".chw");
		if (dialog.mSaveHandler != null) {
			dialog.mSaveHandler.saveCourse(newTitle);
		}
	}

}
