/*
 * Moves the ImportDialog one folder up on click by loading the parent of mCurrentPath.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

import java.io.File;

class ParentFolderClickListener implements View.OnClickListener {

    final ImportDialog dialog;

    ParentFolderClickListener(ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        // mParentPath acts as the browsing root: at that folder the click does nothing. The test
        // compares exact strings, so both paths must be written the same way.
        if (!dialog.mCurrentPath.equals(dialog.mParentPath)) {
            File cur = new File(dialog.mCurrentPath);
            dialog.loadFolderItem(cur.getParent());
        }
    }

}
