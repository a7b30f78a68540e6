/*
 * Holds one row of the import file list: its name and whether it is a folder.
 */
package com.calnolix.apps.base.widgets;

class FolderEntry {
	boolean isFolder;
	String name;
	final ImportDialog importDialog;

	FolderEntry(ImportDialog dialog, String entryName, boolean folder) {
		importDialog = dialog;
		name = entryName;
		isFolder = folder;
	}
}
