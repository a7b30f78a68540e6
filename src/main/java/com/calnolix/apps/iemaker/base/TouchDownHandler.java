/*
 * Answers a touch-down at (x, y) with false when the point hits a control on the current page and
 * true otherwise. It checks, in order, the play button on video and audio pages, the child
 * manager's hit test and the page's audio recorders; an empty page list answers true.
 */
package com.calnolix.apps.iemaker.base;

import android.graphics.Rect;
import android.widget.ImageView;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorder;
import com.calnolix.apps.iemaker.base.widget.TouchView;

class TouchDownHandler implements TouchView.DownEventHandle {
    final CourseEditor editor;

    TouchDownHandler(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onDownEvent(float x, float y) {
        // 视频或音频页中点到视频按钮时返回false
        if (editor.pageList != null && editor.pageList.size() > 0) {
            // currentPageIndex is used without a range check, so it must lie within pageList.
            PageInfo page = editor.pageList.get(editor.currentPageIndex);
            if (page != null) {
            	if (page.type.equals(PageInfo.PAGE_TYPE.VIDEO) || page.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
            		ImageView button = (ImageView) editor.drawView.findViewById(R.id.video_btn);
            		if (button != null) {
            			// getHitRect gives the button's bounds in its parent's coordinates, so x
            			// and y must be in that same space for the test to match.
            			Rect rect = new Rect();
                		button.getHitRect(rect);
                		if (rect.contains((int) x, (int) y)) {
                			return false;
                		}
            		}
            	}
            	// Runs for every page type, and only after the play button check missed.
            	if (page.childManager != null && page.childManager.hitTest((int)x, (int)y)) {
            		return false;
            	}
                // Once audioInfo is present, the answer comes from here. The delete buttons of the
                // other recorders hide, and a hit recorder makes it false.
                if (page.audioInfo != null) {
                	AudioRecorder recorder = page.audioInfo.findRecorderAt(x, y);
                	page.audioInfo.hideOtherDelButtons(recorder);
                	return (recorder == null);
                }
            }
        }
        return true;
    }
}
