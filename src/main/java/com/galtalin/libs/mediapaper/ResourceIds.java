/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtalin.libs.mediapaper;

public final class ResourceIds {
}
