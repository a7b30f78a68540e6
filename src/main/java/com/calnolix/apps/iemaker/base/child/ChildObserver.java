/*
 * An interface with no methods; ChildManager keeps a field of this type.
 */
package com.calnolix.apps.iemaker.base.child;

public interface ChildObserver {
}
