/*
 * Callback that receives a child and the integer state it has just entered.
 */
package com.calnolix.apps.base.pagechild;

public interface ChildStateObserver {
	public void onStateChanged(Child child,int state);
}
