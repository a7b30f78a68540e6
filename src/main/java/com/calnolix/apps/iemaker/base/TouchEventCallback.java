/*
 * One-method hook taking a raw MotionEvent with a void result, so an implementer cannot report
 * whether it consumed the event.
 */
package com.calnolix.apps.iemaker.base;

import android.view.MotionEvent;

// 此接口用于捕获接收的触屏事件。
public interface TouchEventCallback {
    void onTouch(MotionEvent event);
}
