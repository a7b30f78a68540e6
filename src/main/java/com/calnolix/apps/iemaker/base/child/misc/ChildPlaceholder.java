/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.calnolix.apps.iemaker.base.child.misc;

public class ChildPlaceholder {
	public ChildPlaceholder() { }
}
