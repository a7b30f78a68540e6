/*
 * Creates a VideoView for videoPath, adds it to the container filling and centred, and starts it
 * from seekPosition. The path is recorded in playingVideoPath. Once the video is prepared,
 * VideoStartListener starts the controller's timer at 0. Because this adds a view, it must run on
 * the thread that owns the container's view hierarchy.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.VideoView;

public class VideoPlaybackRunnable implements Runnable {
    final PlaybackController outer;
    final String videoPath;
    Context context = null;
    ViewGroup container = null;
    int seekPosition = 0;

    public VideoPlaybackRunnable(PlaybackController playbackController, String src, Context context, ViewGroup container, int seekPosition) {
        outer = playbackController;
        videoPath = src;
        this.context = context;
        this.container = container;
        this.seekPosition = seekPosition;
    }

    public void run() {
        outer.videoView = new VideoView(context);

        MediaController controller = new MediaController(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(outer.videoView, params);
        controller.hide();
        controller.setAnchorView(outer.videoView.getRootView());
        // 要使得VideoView全屏播放，只要设置setLayoutParams(layoutParams)的属性为Fill_parent就可以了。
        outer.videoView.setVideoPath(videoPath);
        outer.playingVideoPath = videoPath;
        // Seeking before start is allowed: VideoView keeps the position and applies it once the
        // video is prepared.
        outer.videoView.seekTo(seekPosition);
        outer.videoView.setOnPreparedListener(new VideoStartListener(this));
        outer.videoView
                .setOnCompletionListener(new PlaybackCompletionListener(this));
        outer.videoView.setOnErrorListener(new PlaybackErrorListener(this));
        outer.videoView.start();
    }

}
