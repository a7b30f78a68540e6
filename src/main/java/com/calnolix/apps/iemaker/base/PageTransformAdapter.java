/*
 * Lets the audio recorder convert points both ways between the page's original bitmap coordinates
 * and the draw view's current coordinates. Each direction is delegated to host's drawView, which
 * must exist when called.
 */
package com.calnolix.apps.iemaker.base;

import android.graphics.PointF;

import com.calnolix.apps.iemaker.base.slide_audio.PointTransformer;

class PageTransformAdapter implements PointTransformer {
    final SlideEditorBase host;

    PageTransformAdapter(SlideEditorBase host) {
        this.host = host;
    }

    @Override
    public PointF toLocalPoint(float pageX, float pageY) {
        return host.drawView.transformBitmapRectPositionToCurrent(pageX, pageY);
    }

    @Override
    public PointF toGlobalPoint(float nativeScreenX, float nativeScreenY) {
        return host.drawView.transformCoursePositionToOriginalBitmapRect(nativeScreenX, nativeScreenY);
    }
}
