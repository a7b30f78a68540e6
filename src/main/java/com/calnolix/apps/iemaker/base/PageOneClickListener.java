/*
 * Click handler that calls switchPrevNextPage with 1, but only once the editor has a draw view.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class PageOneClickListener implements View.OnClickListener {
    final CourseEditor editor;

    PageOneClickListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor.drawView != null) {
            editor.switchPrevNextPage(1);
        }
    }
}
