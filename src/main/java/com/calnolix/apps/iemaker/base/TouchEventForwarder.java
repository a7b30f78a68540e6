/*
 * Passes every touch event to the editor's dismissDeleteOnTouch, unchanged.
 */
package com.calnolix.apps.iemaker.base;

import android.view.MotionEvent;

class TouchEventForwarder implements TouchEventCallback {
    final CourseEditor editor;

    TouchEventForwarder(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onTouch(MotionEvent event) {
        editor.dismissDeleteOnTouch(event);
    }
}
