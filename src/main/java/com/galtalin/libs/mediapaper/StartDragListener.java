/*
 * Long-click handler that, in edit mode, starts a drag of the pressed view and consumes the press.
 * Outside edit mode it returns false, leaving the long click unconsumed.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

class StartDragListener implements View.OnLongClickListener {

    final MediaPaper paper;

    StartDragListener(MediaPaper owner) {
        paper = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!paper.mbEditMode) {
            return false;
        }

        paper.mDragLayer.startDrag(v, null, null, ImageUtils.ACTION_DRAG);
        return true;

    }
}
