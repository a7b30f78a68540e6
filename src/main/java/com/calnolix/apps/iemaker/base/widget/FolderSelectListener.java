/*
 * Keeps the save dialog's destination folder in step with the folder spinner: each selection
 * copies the entry at that position of the dialog's mLocalFolder list into mDestFolder.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.widget.AdapterView;

class FolderSelectListener implements AdapterView.OnItemSelectedListener {
    final SaveDialog dialog;

    FolderSelectListener(SaveDialog d) {
        this.dialog = d;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        dialog.mDestFolder = dialog.mLocalFolder.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
