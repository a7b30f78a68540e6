/*
 * Turns a tap on the slide into a new audio recorder while the editor is in editing or
 * new-recording mode. The tap point is mapped from view coordinates to the original bitmap's
 * coordinates, and the recorder is created at that point.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecordManager;
import com.calnolix.apps.iemaker.base.widget.TouchView;

class PageTouchClickListener implements TouchView.OnClickListener {
    final SlideEditor editor;

    PageTouchClickListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onClick(View view, MotionEvent event) {
        int screenX = (int)event.getX();
        int screenY = (int)event.getY();
        PointF pagePoint = this.editor.drawView.transformCoursePositionToOriginalBitmapRect(screenX, screenY);

        int pageX = (int)pagePoint.x;
        int pageY = (int)pagePoint.y;
        PageInfo page = this.editor.currentPage;
        // Creates the page's audio manager on demand, only when a media path is set, so the
        // branches below have one to use.
        if((this.editor.editing || this.editor.newRecording) && page.audioInfo == null && this.editor.mediaPath != null) {
            page.audioInfo = new AudioRecordManager(this.editor.shareManager);
            page.audioInfo.setCurrentIndex(this.editor.resourceMode);
        }

        if(this.editor.editing && page.audioInfo != null) {
            if(this.editor.currentPage != null) {
                int pageHash = this.editor.currentPage.hashCode();
                // The flags argument ORs 4 with the resource mode; for example, mode 1 gives 5.
                page.audioInfo.createRecorder(this.editor.activity, this.editor.drawView, this.editor.pointTransformer, pageX, pageY, pageHash, this.editor.mediaPath, 4 | this.editor.resourceMode);
            }

            // Editing mode is one-shot: it is cleared after a single tap and the page is
            // refreshed.
            this.editor.editing = false;
            this.editor.refreshPage();
        } else if(this.editor.newRecording && page.audioInfo != null) {
            int pageHash;
            if(this.editor.currentPage != null) {
                pageHash = this.editor.currentPage.hashCode();
                // Same call as the editing branch, with an extra trailing argument of 1;
                // new-recording mode is likewise cleared after one tap.
                page.audioInfo.createRecorder(this.editor.activity, this.editor.drawView, this.editor.pointTransformer, pageX, pageY, pageHash, this.editor.mediaPath, 4 | this.editor.resourceMode, 1);
            }

            this.editor.newRecording = false;
            this.editor.refreshPage();
        }

    }
}
