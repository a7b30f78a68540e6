/*
 * Callback that receives a child's left and top margins and its pixel size.
 */
package com.calnolix.apps.iemaker.base.child;

public interface PositionChangeListener {
    /**
     * 触发时机：当child的show rect发生改变是触发
     */
    public void onPositionChanged(Child child, int left, int top, int width, int height);
}
