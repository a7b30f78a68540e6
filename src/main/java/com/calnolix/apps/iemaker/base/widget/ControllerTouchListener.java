/*
 * On a finger-down event, hides the MyMediaController if it is currently showing.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.MotionEvent;
import android.view.View;

class ControllerTouchListener implements View.OnTouchListener {

    final MyMediaController controller;

    ControllerTouchListener(MyMediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.mShowing) {
                controller.hide();
            }
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }

}
