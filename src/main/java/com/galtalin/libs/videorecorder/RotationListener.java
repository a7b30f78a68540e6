package com.galtalin.libs.videorecorder;

/**
 * @see CameraView#registerOrientationListener(RotationListener)
 */
public interface RotationListener {
    /**
     * @param from previous rotation
     * @param to target rotation
     */
    void rotateViews(int from, int to);
}
