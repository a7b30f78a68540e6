/*
 * Save button click runs the same steps as ClickReturnListener: closes the play dialog, then runs
 * back-press handling.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final CourseEditor editor;

    SaveClickListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.dismissPlayDialog();
        editor.onBackPressedHandle();
    }
}
