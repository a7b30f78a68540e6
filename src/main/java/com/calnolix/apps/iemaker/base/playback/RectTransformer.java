/*
 * Maps rectangles between window and original-bitmap coordinates through the controller's touch
 * view. Both methods return null when there is no touch view.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.graphics.RectF;

import com.calnolix.apps.iemaker.base.child.RectMapper;

class RectTransformer implements RectMapper {
    final PlaybackController outer;

    RectTransformer(PlaybackController outer) {
        super();
        this.outer = outer;
    }

    @Override
    public RectF toScreenRect(RectF rect) {
        // Window rectangle in, original-bitmap rectangle out.
        return this.outer.touchView != null?this.outer.touchView.transformWindowRectToOriginalBitmapRect(rect):null;
    }

    @Override
    public RectF toCourseRect(RectF rect) {
        // Original-bitmap rectangle in, window rectangle out.
        return this.outer.touchView != null?this.outer.touchView.transformOriginalBitmapRectToWindowRect(rect):null;
    }
}
