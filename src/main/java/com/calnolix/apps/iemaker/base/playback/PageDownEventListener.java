/*
 * Decides the result of a touch-down on the slide. It returns false when the point hits the video
 * button on a video or audio page, or lands on an audio recorder, and true otherwise.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.graphics.Rect;
import android.widget.ImageView;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.PageInfo.PAGE_TYPE;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorder;
import com.calnolix.apps.iemaker.base.widget.TouchView;

class PageDownEventListener implements TouchView.DownEventHandle {
    final SlideEditor editor;

    PageDownEventListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public boolean onDownEvent(float x, float y) {
        PageInfo page = this.editor.currentPage;
        ImageView videoButton;
        Rect hitRect;
        AudioRecorder recorder;
        // On video and audio pages, a hit inside the video button's hit rectangle returns false at
        // once, before audio recorders are checked.
        if(page != null && (page.type.equals(PAGE_TYPE.VIDEO) || page.type.equals(PAGE_TYPE.AUDIO)) && (videoButton = (ImageView)this.editor.drawView.findViewById(R.id.video_btn)) != null) {
            hitRect = new Rect();
            videoButton.getHitRect(hitRect);
            if(hitRect.contains((int)x, (int)y)) {
                return false;
            }
        }

        boolean result = true;
        // Hit-tests recorders at the point and hides the delete buttons of all others, even when
        // none is hit. The result is true when no recorder is hit, or when the page or its audio
        // info is null.
        if(page != null && page.audioInfo != null) {
            recorder = page.audioInfo.findRecorderAt(x, y);
            page.audioInfo.hideOtherDelButtons(recorder);
            result = recorder == null;
        }

        return result;
    }
}
