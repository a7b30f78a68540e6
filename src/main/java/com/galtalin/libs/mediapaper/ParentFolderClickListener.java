/*
 * On click, moves the import dialog up one folder by loading the current path's parent. It stops
 * once mCurrentPath equals mParentPath.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

import java.io.File;

class ParentFolderClickListener
    implements View.OnClickListener {

    ParentFolderClickListener(ImportDialog importdialog) {
        super();
        dialog = importdialog;
    }

    public void onClick(View view) {
        // For example, at /a/b with mParentPath /a it loads /a, and at /a itself it does nothing.
        if (!dialog.mCurrentPath.equals(dialog.mParentPath)) {
            File file = new File(dialog.mCurrentPath);
            dialog.loadFolderItem(file.getParent());
        }
    }

    final ImportDialog dialog;
}
