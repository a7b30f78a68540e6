/*
 * Passes device orientation updates to the camera view so it can rotate for the new sensor angle.
 */
package com.galtalin.libs.videorecorder;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {

    final CameraView cameraView;

    OrientationListener(CameraView cameraView, Context context) {
        super(context);
        this.cameraView = cameraView;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Updates are skipped while a recording is running, and when the angle is
        // ORIENTATION_UNKNOWN, which Android reports when the device lies flat. So the orientation
        // stays fixed for the whole length of a clip.
        if (!cameraView.isRecording && orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            Log.i(CameraView.TAG, "onOrientationChanged " + cameraView.sensorOrientation + "->" + orientation);
            cameraView.rotateBySensorOrientation(orientation);
        }
    }
}
