/*
 * Runnable wrapper that runs the given camera view's camera initialisation whenever it is
 * executed.
 */
package com.galtalin.libs.videorecorder;

class CameraInitRunnable implements Runnable {

    final CameraView cameraView;

    CameraInitRunnable(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void run() {
        cameraView.initCamera();
    }
}
