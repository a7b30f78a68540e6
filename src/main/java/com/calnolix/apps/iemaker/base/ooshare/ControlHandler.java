/*
 * Callback that the close listener runs instead of its default action.
 */
package com.calnolix.apps.iemaker.base.ooshare;

/***
 * SharePlayControler上点击按钮时的回调。
 */
public interface ControlHandler {
	public void onControl();
}
