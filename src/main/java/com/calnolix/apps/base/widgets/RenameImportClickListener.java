/*
 * Starts the import thread on the target path given at construction, through the import dialog
 * held by the parent overwrite listener; the file name is not changed here.
 */
package com.calnolix.apps.base.widgets;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RenameImportClickListener implements OnClickListener {

	final ImportOverwriteClickListener parentListener;

	private final String path;

	RenameImportClickListener(
			ImportOverwriteClickListener listener, String filePath) {
		parentListener = listener;
		path = filePath;
	}

	public void onClick(DialogInterface dialog, int which) {
		parentListener.importDialog.openThread(path);
	}
}
