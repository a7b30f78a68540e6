package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.graphics.RectF;

/**
 * Callback for matrix changes; the rect passed reflects the matrix just applied.
 */
public interface OnMatrixChangedListener {

    /**
     * Called with the new display rectangle when the matrix has changed.
     */
    public void onMatrixChanged(RectF rect);
}
