/*
 * Handles taps in the import dialog's file list: a folder row goes up a level or opens that
 * folder, and a file row hands its name to the PDF select listener.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class FileItemClickListener implements OnItemClickListener {
	final ImportDialog importDialog;

	FileItemClickListener(ImportDialog dialog) {
		importDialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (importDialog.mFolderAy.get(position).isFolder) {
			if (importDialog.mFolderAy.get(position).name.equals("..")) {
				// The ".." row reuses whatever click handling is attached to mFolderText instead
				// of working out the parent here.
				importDialog.mFolderText.performClick();
			} else {
				importDialog.loadFolderItem(importDialog.mFolderAy.get(position).name);
			}
		} else {
			String path0 = importDialog.mFolderAy.get(position).name;
			// pdf select handle
			if (importDialog.mPdfSelectListener != null)
				importDialog.mPdfSelectListener.onPdfSelected(path0);
		}
	}
}
