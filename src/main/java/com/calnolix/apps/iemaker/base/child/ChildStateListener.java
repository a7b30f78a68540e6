package com.calnolix.apps.iemaker.base.child;

/**
 * Called after ChildManager has handled a state change, even a deletion.
 */
public interface ChildStateListener {
	
	/**
	 * called when state changed
	 */
	public void onChildChanged(Child sender, int state);
}
