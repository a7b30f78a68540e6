/*
 * Handles taps in the ImportDialog list. A folder is opened with loadFolderItem, the special "..."
 * folder entry instead clicks the dialog's folder text view, and a file path goes to selectFile.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.widget.AdapterView;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

    final ImportDialog dialog;

    FileItemClickListener(ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick( AdapterView<?> adapterView, View view, int position, long id ) {
        // Entries are read by position from mFolderAy, so that list must still match the rows the
        // adapter displayed.
        if (dialog.mFolderAy.get(position).isFolder) {
            // The "..." entry is recognised only by its exact path text and hands off to whatever
            // click handling mFolderText has.
            if (dialog.mFolderAy.get(position).path.equals("..."))
                dialog.mFolderText.performClick();
            else
                dialog.loadFolderItem(dialog.mFolderAy.get(position).path); // folder
        } else {
            String file = dialog.mFolderAy.get(position).path;
            dialog.selectFile(file); // file
        }
    }

}
