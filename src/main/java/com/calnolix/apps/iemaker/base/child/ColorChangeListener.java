/*
 * Callback that Textbox.setColor invokes with the child and its new colour.
 */
package com.calnolix.apps.iemaker.base.child;

public interface ColorChangeListener {
    /**
     * 触发时机：当child颜色变化的时候触发
     */
    public void onColorChanged(Child child, int color);
}
