/*
 * Turns a tap on the slide into an audio recorder placed at that spot on the current page. The tap
 * point is first mapped from view coordinates to the page's original bitmap coordinates. An
 * AudioRecordManager is attached to the page the first time one is needed. Then one of two
 * one-shot modes, editing or newRecording, creates the recorder and is switched off.
 */
package com.calnolix.apps.iemaker.base;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.iemaker.base.slide_audio.AudioRecordManager;
import com.calnolix.apps.iemaker.base.widget.TouchView;

class AudioTouchListener implements TouchView.OnClickListener {
    final NewSlideEditor editor;

    AudioTouchListener(NewSlideEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(final View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        PointF point = editor.drawView.transformCoursePositionToOriginalBitmapRect(x, y);
        x = (int) point.x;
        y = (int) point.y;
        PageInfo pageInfo = editor.getCurrentPage();
        // A manager is made only when a mode is armed, the page has none yet and a media path
        // exists; without a media path, neither branch below creates a recorder.
        if ((editor.editing || editor.newRecording) && pageInfo.audioInfo == null && editor.mediaPath != null) {
            AudioRecordManager manager = new AudioRecordManager(editor.shareManager);
            manager.setUserProvider(editor.getRecorderCallback());
            manager.setCurrentIndex(editor.recorderMode);
            pageInfo.audioInfo = manager;
        }
        // editing is checked first, so if both flags are set only this branch runs and
        // newRecording stays armed for the next tap. With recorderMode 1, as NewSlideEditor sets
        // it, the mode passed is 1 | 4 = 5.
        if (editor.editing && pageInfo.audioInfo != null) {
            if (pageInfo != null) {
                int pageHash = pageInfo.hashCode();
                pageInfo.audioInfo.createRecorder(
                        editor.activity, editor.drawView, editor.pointTransformer, x, y, pageHash,
                        editor.mediaPath, editor.recorderMode | 4);
            }
            // Clearing the flag means each armed mode places just one recorder.
            editor.editing = false;
            editor.hideOverlay();
        } else if (editor.newRecording && pageInfo.audioInfo != null) {
            if (pageInfo != null) {
                int pageHash = pageInfo.hashCode();
                pageInfo.audioInfo.createRecorder(
                        editor.activity, editor.drawView, editor.pointTransformer, x, y, pageHash,
                        editor.mediaPath, editor.recorderMode | 4, 1);
            }
            editor.newRecording = false;
            editor.hideOverlay();
        }
    }
}
