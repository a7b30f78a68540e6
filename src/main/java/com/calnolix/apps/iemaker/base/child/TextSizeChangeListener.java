/*
 * Callback that Textbox.setTextSize fires with the sp size it was given.
 */
package com.calnolix.apps.iemaker.base.child;

public interface TextSizeChangeListener {
    /**
     * 触发时机：当child文字大小变化的时候触发
     */
    public void onTextSizeChanged(Child child, float textSize);
}
