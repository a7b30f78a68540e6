/*
 * Handles taps in the import list. A directory is opened with loadFolderItem, the "..." entry is
 * turned into a click on mFolderText, and a file's name is passed to selectFile.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {

    FolderItemClickListener(ImportDialog importdialog) {
        super();
        dialog = importdialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int i,
                            long l) {
        // Position i indexes mFolderAy directly, so the list view must be showing that same list
        // in the same order.
        if (((FolderEntry) dialog.mFolderAy.get(i)).isDirectory) {
            if (((FolderEntry) dialog.mFolderAy.get(i)).name.equals("...")) {
                dialog.mFolderText.performClick();
            } else {
                dialog.loadFolderItem(((FolderEntry) dialog.mFolderAy.get(i)).name);
            }
        } else {
            String fullFileName = ((FolderEntry) dialog.mFolderAy.get(i)).name;
            dialog.selectFile(fullFileName);
        }
    }

    final ImportDialog dialog;
}
