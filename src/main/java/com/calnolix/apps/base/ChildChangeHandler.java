/*
 * Watches page children and, when a child reports a non-zero state while the manager's draw mode
 * is non-zero, switches the draw mode back to 0.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.pagechild.Child;
import com.calnolix.apps.base.pagechild.ChildStateObserver;

class ChildChangeHandler implements ChildStateObserver {
    final SlideManager manager;

    ChildChangeHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(Child child, int state) {
        if (state != 0 && this.manager.drawMode != 0) {
            this.manager.setDrawMode(0);
        }
    }
}
