/*
 * An empty final class with no members that only supplies a type.
 */
package com.calnolix.apps.resources;

public final class ResPlaceholder {

}
