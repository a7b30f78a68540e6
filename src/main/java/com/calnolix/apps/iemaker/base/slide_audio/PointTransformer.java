/*
 * Maps points between the stored coordinate space and a view's local one.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.graphics.PointF;

public interface PointTransformer {
    PointF toLocalPoint(float x, float y);
    PointF toGlobalPoint(float x, float y);
}
