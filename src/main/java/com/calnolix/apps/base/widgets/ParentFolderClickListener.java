/*
 * Moves the import browser up one folder by loading the parent of mCurrentPath, for example from
 * "/sdcard/docs" to "/sdcard"; it does nothing once the current path equals mParentPath.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

class ParentFolderClickListener implements OnClickListener {
	final ImportDialog importDialog;

	ParentFolderClickListener(ImportDialog dialog) {
		importDialog = dialog;
	}

	public void onClick(View view) {
		if (!importDialog.mCurrentPath.equals(importDialog.mParentPath)) {
			File file = new File(importDialog.mCurrentPath);
			importDialog.loadFolderItem(file.getParent());
		}
	}
}
