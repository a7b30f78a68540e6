/*
 * Tap handler for video pages: a tap while a video is showing closes it. Otherwise, if the current
 * page is a video whose file exists, that file is played over the touched view.
 */
package com.calnolix.apps.iemaker.base;

import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.widget.TouchView;

import java.io.File;

class VideoClickListener implements TouchView.OnClickListener {
    final CourseEditor editor;

    VideoClickListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(final View v, MotionEvent event) {
        // presentVideoView is set by VideoPlayerRunnable when playback starts.
        if (editor.presentVideoView != null) {
            editor.dismissPlayDialog();
        } else {
            final int currentEntry = editor.currentPageIndex;
            // The bounds check keeps an out-of-range index from throwing.
            if (currentEntry >= 0 && currentEntry < editor.pageList.size()) {
                PageInfo page = editor.pageList.get(currentEntry);
                if ((page.type.equals(PageInfo.PAGE_TYPE.VIDEO))) {
                    // A missing name or file shows an alert instead of starting playback.
                    if ((page.name == null) || !(new File(page.name)).exists()) {
                        BaseUtils.showConfirmDialogIfActive(editor.activity,
                                editor.activity.getString(R.string.video_file_alert), null);
                        return;
                    }
                    editor.postPlayMedia(page.name, editor.activity, (TouchView) v);
                }
            }
        }
    }
}
