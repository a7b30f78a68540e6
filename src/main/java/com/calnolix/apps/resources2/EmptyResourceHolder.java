/*
 * Declares a final class with no fields or methods, so it holds no identifiers.
 */
package com.calnolix.apps.resources2;

public final class EmptyResourceHolder {
}
