/*
 * Callbacks a drop target receives as a drag enters, moves over and leaves it, each with the
 * source, position, offsets and payload; acceptDrop returns whether the drop is taken.
 */
package com.galtalin.libs.mediapaper;

public interface DropTarget {
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
                            Object dragInfo);
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
                           Object dragInfo);
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
                           Object dragInfo);
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                              Object dragInfo);
}
