/*
 * Activity that plays the video whose path arrives in the videoPath extra, and closes itself when
 * playback completes. onCreate sets the layout, then loadVideo either finishes at once when no
 * path is given, or wires the VideoView with a completion listener and starts playback.
 */
package com.galtalin.libs.videorecorder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

public class VideoPlayer extends Activity {

    public static final String TAG = VideoPlayer.class.getSimpleName();

    private String videoPath;
    private VideoView videoView;

    private void loadVideo() {
        videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            finish();
        } else {
            setupVideoView();
        }
    }

    private void setupVideoView() {
        videoView = (VideoView) findViewById(ViewIds.vr_video_view);
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.vr_video_player);
        loadVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped whenever the activity stops being visible. Nothing in this class
        // starts it again on return.
        videoView.stopPlayback();
    }
}
