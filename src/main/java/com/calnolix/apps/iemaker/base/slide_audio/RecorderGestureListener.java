package com.calnolix.apps.iemaker.base.slide_audio;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns taps and long presses on the note into clicks and long clicks of its button.
 */
class RecorderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AudioRecorder recorder;

    RecorderGestureListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        recorder.mImageView.performLongClick();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        recorder.mImageView.performClick();
        return true;
    }
}
