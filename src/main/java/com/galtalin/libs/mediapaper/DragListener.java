/*
 * Callbacks for a drag: its start with view, source, info and action code, then end, enter and
 * exit.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

public interface DragListener {
    public void onDragStart(View v, DragSource source, Object info, int dragAction);
    public void onDragEnd();
    public void onDragEnter();
    public void onDragExit();
}
