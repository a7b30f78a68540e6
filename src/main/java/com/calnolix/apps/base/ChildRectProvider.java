/*
 * Maps a rectangle from window coordinates to coordinates on the original bitmap through the
 * manager's touch view, and gives null while there is no touch view.
 */
package com.calnolix.apps.base;

import android.graphics.RectF;

import com.calnolix.apps.base.pagechild.RectMapper;

class ChildRectProvider implements RectMapper {
    final SlideManager manager;

    ChildRectProvider(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public RectF mapRect(RectF scr) {
        return this.manager.touchView != null ? this.manager.touchView.transformWindowRectToOriginalBitmapRect(scr) : null;
    }
}
