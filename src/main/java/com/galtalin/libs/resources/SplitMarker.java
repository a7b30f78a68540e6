/*
 * Empty final class with no members or behavior.
 */
package com.galtalin.libs.resources;

public final class SplitMarker {
}
