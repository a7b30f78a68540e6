/*
 * Passes every touch event it receives on to the manager's page bar as an outside touch, when a
 * page bar exists.
 */
package com.calnolix.apps.base;

import android.view.MotionEvent;

class TouchForwarder implements TouchListener {
    final SlideManager manager;

    TouchForwarder(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTouch(MotionEvent ev) {
        if (this.manager.pageBar != null) {
            this.manager.pageBar.onTouchOutside(ev);
        }
    }
}
