/*
 * Confirms an import: if checkFileExist reports that path already exists, it stacks a prompt
 * offering rename or cancel; otherwise it closes the current dialog and starts the import thread
 * on targetPath.
 */
package com.calnolix.apps.base.widgets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.calnolix.apps.resources.StringRes;

class ImportOverwriteClickListener implements OnClickListener {

	private final String path;

	private final String targetPath;
	final ImportDialog importDialog;

	ImportOverwriteClickListener(ImportDialog dialog, String filename, String filePath) {
		importDialog = dialog;
		path = filename;
		targetPath = filePath;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The existence check uses path, while every import started from here or from the rename
		// choice runs on targetPath, so the caller must supply both strings.
		if (importDialog.checkFileExist(path)) {
			(new AlertDialog.Builder(importDialog.mContext))
					.setTitle(StringRes.import_title)
					.setMessage(
							importDialog.mContext.getString(StringRes.import_exist, new Object[] { path }))
					.setPositiveButton(StringRes.rename,
							new RenameImportClickListener(this, targetPath))
					.setNegativeButton(StringRes.cancel,
							new ImportOverwriteCancelListener(this)).show();
		} else {
			dialog.dismiss();
			importDialog.openThread(targetPath);
		}
	}
}
