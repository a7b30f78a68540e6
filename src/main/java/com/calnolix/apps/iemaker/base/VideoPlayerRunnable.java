/*
 * Builds and starts a full-size video player inside container when run. The new VideoView is
 * stored as the editor's presentVideoView, which VideoClickListener checks so the next tap closes
 * playback. Its completion and key listeners close playback through the editor.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class VideoPlayerRunnable implements Runnable {
    final CourseEditor editor;
    final String videoPath;
    Context context = null;
    ViewGroup container = null;

    public VideoPlayerRunnable(CourseEditor editor, String videoPath, Context context, ViewGroup container) {
        this.editor = editor;
        this.videoPath = videoPath;
        this.context = context;
        this.container = container;
    }

    @Override
    public void run() {
        // run adds views to container, so it has to execute on the UI thread.
        editor.presentVideoView = new VideoView(context);
        MediaController controller = new MediaController(context);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(editor.presentVideoView, videoParams);
        controller.hide();
        controller.setAnchorView(editor.presentVideoView.getRootView());
        editor.presentVideoView.setVideoPath(videoPath);
        editor.presentVideoView.setOnCompletionListener(new VideoCompletionListener(this, controller));
        editor.presentVideoView.setOnKeyListener(new VideoKeyListener(this, controller));
        editor.presentVideoView.start();
    }
}
