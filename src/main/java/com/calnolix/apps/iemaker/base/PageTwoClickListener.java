/*
 * Click handler that calls switchPrevNextPage with 2, doing nothing while the editor has no draw
 * view.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class PageTwoClickListener implements View.OnClickListener {
    final CourseEditor editor;

    PageTwoClickListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor.drawView != null) {
            editor.switchPrevNextPage(2);
        }
    }
}
