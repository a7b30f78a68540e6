/*
 * Callback for a child's new integer state; TextboxNew treats zero as idle.
 */
package com.calnolix.apps.base.pagechild;

public interface StateChangeListener{
	void onStateChanged(Child child, int state);
}
