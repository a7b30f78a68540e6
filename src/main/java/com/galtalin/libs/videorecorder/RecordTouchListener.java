/*
 * Implements press-and-hold recording on the record button. Pressing stops any preview video and
 * starts a new recording. Moving the finger outside the button's bounds marks the recording for
 * cancellation, and lifting the finger then cancels it, or ends it normally if the finger is
 * inside. The recording and cancelPending flags on the activity carry this state from one touch
 * event to the next.
 */
package com.galtalin.libs.videorecorder;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener {

    final SimpleVideoRecorder recorder;

    RecordTouchListener(SimpleVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recorder.recording = true;
                recorder.cameraView.stopVideo();
                recorder.cameraView.startRecord();
                // The flag is reset on every press, so a drag-out from an earlier gesture cannot
                // cancel the new recording.
                recorder.cancelPending = false;
                recorder.animateRecordPressed();
                break;
            case MotionEvent.ACTION_UP:
                recorder.recording = false;
                if (recorder.cancelPending) {
                    recorder.cameraView.cancelRecord();
                } else {
                    recorder.cameraView.endRecord();
                }
                recorder.animateRecordReleased();

                break;
            case MotionEvent.ACTION_MOVE:
                // releasing outside the button cancels the recording
                if (event.getX() > 0 && event.getX() < recorder.recordButton.getWidth() &&
                    event.getY() > 0 && event.getY() < recorder.recordButton.getHeight()) {
                    // Event coordinates are relative to the button, so the finger counts as inside
                    // only when 0 < x < width and 0 < y < height. A point exactly on an edge
                    // counts as outside.
                    recorder.onDragIn();
                    recorder.cancelPending = false;
                } else {
                    recorder.onDragOut();
                    recorder.cancelPending = true;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
