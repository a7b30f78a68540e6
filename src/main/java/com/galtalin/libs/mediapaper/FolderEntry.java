/*
 * One row of an import list: its name, whether it is a directory, and the dialog that owns it.
 */
package com.galtalin.libs.mediapaper;

class FolderEntry {

    FolderEntry(ImportDialog importdialog, String s, boolean flag) {
        super();
        dialog = importdialog;
        name = s;
        isDirectory = flag;
    }

    final ImportDialog dialog;
    String name;
    boolean isDirectory;
}
