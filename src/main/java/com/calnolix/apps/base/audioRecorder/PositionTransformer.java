/*
 * Converts points between bitmap coordinates and the coordinates of the current view, in both
 * directions.
 */
package com.calnolix.apps.base.audioRecorder;

import android.graphics.PointF;

public interface PositionTransformer {
    
    /**
     * AudioRecorderManager stores positions in bitmap coordinates and uses this to place widgets;
     * a null result leaves the point unchanged.
     */
    public PointF transformBitmapRectPositionToCurrent(float x, float y);
    
    public PointF transformCoursePositionToOriginalBitmapRect(float x, float y);
}
