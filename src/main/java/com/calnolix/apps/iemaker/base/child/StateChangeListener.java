/*
 * Callback that setState fires with the new state, only when the state changes.
 */
package com.calnolix.apps.iemaker.base.child;

public interface StateChangeListener {
    /**
     * 触发时机：当child的状态发生改变时触发
     */
    public void onStateChanged(Child child, int state);
}
