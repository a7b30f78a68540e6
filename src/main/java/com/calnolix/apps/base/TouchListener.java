/*
 * Callback receiving a single MotionEvent from a touch source.
 */
package com.calnolix.apps.base;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent motionEvent);
}
