/*
 * Empty marker interface that only tags a type and adds no methods.
 */
package com.galtalin.libs.mediapaper;

public interface DragMarker {
}
