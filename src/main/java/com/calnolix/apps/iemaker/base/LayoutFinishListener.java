/*
 * Takes the touch view's first usable size as the page size and starts the slide show; once both
 * stored dimensions are positive, later layouts change nothing, and zero-sized layouts are
 * skipped.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.TouchView;

class LayoutFinishListener implements TouchView.TouchViewLayoutFinishListener {
    final CourseEditor editor;

    LayoutFinishListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onLayoutFinish(int w, int h) {
        if (editor.pageWidth <= 0 || editor.pageHeight <= 0) {
            if (w > 0 && h > 0) {
                editor.pageWidth = w;
                editor.pageHeight = h;
                editor.startSlideShow();
            }
        }
    }
}
