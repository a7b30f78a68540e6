/*
 * Activity that hosts the camera view together with the record, cancel, confirm and thumbnail
 * controls. onCreate inflates the layout, binds views and listeners, sizes the preview, and starts
 * orientation monitoring. The camera view then calls back through RecordListener and
 * RotationListener to show or hide the confirm button and thumbnail and to rotate the controls. A
 * successful recording's path is stored as the tag of the thumbnail and confirm views, where the
 * thumbnail click and ThumbnailLoader read it back. onStop releases the recorder, camera and media
 * player.
 */
package com.galtalin.libs.videorecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

public class SimpleVideoRecorder extends Activity implements RotationListener, RecordListener {

    public static final String TAG = SimpleVideoRecorder.class.getSimpleName();

    CameraView cameraView;
    Button recordButton;
    private ImageView cancelButton;
    private ImageView confirmButton;
    /**
     * The thumbnail's visibility is switched on this enclosing layout, not on thumbnailView
     * itself.
     */
    View thumbnailLayout;
    ImageView thumbnailView;

    /**
     * Created along with the activity, and used to post thumbnail loading so it runs after
     * onRecordSuccess returns.
     */
    private Handler handler = new Handler();

    /**
     * recording is true between the button's down and up events. cancelPending is true while the
     * finger is outside the button, and decides whether release cancels the recording or ends it.
     */
    boolean recording;
    boolean cancelPending;

    /**
     * The tag is set only by onRecordSuccess, so before a successful recording it is null and the
     * click does nothing.
     */
    final void openVideoPlayer() {
        String videoPath = (String) thumbnailView.getTag();
        if (!TextUtils.isEmpty(videoPath)) {
            Intent player = new Intent(this, VideoPlayer.class);
            player.putExtra("videoPath", videoPath);
            startActivity(player);
        }
    }

    /**
     * The record button is required. The cancel, confirm and thumbnail views are optional and get
     * listeners only when the layout contains them. adjustPreviewSize has to run after cameraView
     * has been looked up.
     */
    private void bindViews() {
        cameraView = (CameraView) findViewById(ViewIds.vr_camera_view);
        recordButton = (Button) findViewById(ViewIds.vr_record_btn);
        cancelButton = (ImageView) findViewById(ViewIds.vr_cancel_btn);
        confirmButton = (ImageView) findViewById(ViewIds.vr_confirm_btn);
        thumbnailLayout = findViewById(ViewIds.vr_thumbnail_layout);
        thumbnailView = (ImageView) findViewById(ViewIds.vr_thumbnail);
        adjustPreviewSize();
        recordButton.setOnTouchListener(new RecordTouchListener(this));
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new AbandonClickListener(this));
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
        }
        if (thumbnailView != null) {
            thumbnailView.setOnClickListener(new ThumbnailClickListener(this));
        }
    }

    /**
     * Fits the preview to the full display width while keeping a 4:3 camera frame. The frame is
     * treated as portrait 480x640 when the camera display orientation is 90 or 270 degrees, and as
     * 640x480 otherwise. This method also passes the output path to the camera view and registers
     * this activity as its record listener.
     */
    private void adjustPreviewSize() {
        final Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int displayWidth = display.getWidth();
        if (cameraView != null) {
            int windowOrientation = CameraView.getWindowOrientation(display.getRotation());
            cameraView.setWindowOrientation(windowOrientation);
            ViewGroup.LayoutParams lp = cameraView.getLayoutParams();
            int degrees = CameraView.getCameraDisplayOrientation(windowOrientation, cameraView.getCameraId());
            int cameraWidth;
            int cameraHeight;
            if (degrees == 90 || degrees == 270) {
                cameraWidth = 480;
                cameraHeight = 640;
            } else {
                cameraWidth = 640;
                cameraHeight = 480;
            }
            // Floating-point division is needed here. For a 1080-pixel-wide display at 90 degrees
            // the ratio is 1080/480 = 2.25, giving a height of 640*2.25 = 1440, whereas integer
            // division would give a ratio of 2 and a height of 1280.
            double ratio = displayWidth / (double) cameraWidth;
            lp.width = displayWidth;
            lp.height = (int) (cameraHeight * ratio);
            cameraView.setLayoutParams(lp);
        }
        // The output path comes from the launching intent's videoPath extra. If the extra is
        // absent, getStringExtra returns null.
        cameraView.setRecordFilePath(getIntent().getStringExtra("videoPath"));
        cameraView.setRecorderListener(this);
    }

    /**
     * Hides the thumbnail (GONE, freeing its space) and the confirm button (INVISIBLE, keeping its
     * space). clearAnimation runs first so that a running rotate animation cannot keep drawing the
     * view after its visibility changes.
     */
    @Override
    public void onRecordStart() {
        Log.i(TAG, "recordStart");
        if (thumbnailLayout != null) {
            thumbnailLayout.clearAnimation();
            thumbnailLayout.setVisibility(View.GONE);
        }
        if (confirmButton != null) {
            confirmButton.clearAnimation();
            confirmButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecordStop() {
        Log.i(TAG, "recordStop");
    }

    /**
     * Each view gets its own RotateAnimation, so each has its own start time and state. The
     * thumbnail and confirm button rotate only while visible, the cancel button rotates whenever
     * it exists, and the record button always rotates.
     */
    @Override
    public void rotateViews(int from, int to) {
        RotateAnimation rotateAnimation = CameraView.getRotateAnimation(from, to);
        if (thumbnailLayout != null && thumbnailLayout.getVisibility() == View.VISIBLE) {
            thumbnailLayout.startAnimation(rotateAnimation);
        }
        rotateAnimation = CameraView.getRotateAnimation(from, to);
        recordButton.startAnimation(rotateAnimation);
        if (confirmButton != null && confirmButton.getVisibility() == View.VISIBLE) {
            rotateAnimation = CameraView.getRotateAnimation(from, to);
            confirmButton.startAnimation(rotateAnimation);
        }
        if (cancelButton != null) {
            rotateAnimation = CameraView.getRotateAnimation(from, to);
            cancelButton.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onRecordProgress(int max, int progress) {
        Log.i(TAG, "recording: " + progress + '/' + max);
    }

    /**
     * For a non-empty path, stores the path on the thumbnail and confirm views, posts
     * ThumbnailLoader, and shows the confirm button. The record button is restored to its normal
     * look in every case.
     */
    @Override
    public void onRecordSuccess(String videoPath) {
        Log.i(TAG, "recordSuccess: " + videoPath);
        if (!TextUtils.isEmpty(videoPath)) {
            if (thumbnailView != null) {
                thumbnailView.setTag(videoPath);
                handler.post(new ThumbnailLoader(this));
            }
            if (confirmButton != null) {
                confirmButton.clearAnimation();
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setTag(videoPath);
            }
        }
        animateRecordReleased();
    }

    /**
     * Hides the thumbnail and confirm button in the same way as onRecordStart, then restores the
     * record button.
     */
    @Override
    public void onRecordCancel() {
        Log.i(TAG, "recordCancel");
        if (thumbnailLayout != null) {
            thumbnailLayout.clearAnimation();
            thumbnailLayout.setVisibility(View.GONE);
        }
        if (confirmButton != null) {
            confirmButton.clearAnimation();
            confirmButton.setVisibility(View.INVISIBLE);
        }
        animateRecordReleased();
    }

    /**
     * Empty hook that RecordTouchListener calls on each move event outside the button. A subclass
     * can override it.
     */
    public void onDragOut() {
    }

    /**
     * Empty hook that RecordTouchListener calls on each move event inside the button.
     */
    public void onDragIn() {
    }

    /**
     * Over 200 ms, grows the button to 1.5x around its centre while fading it to fully
     * transparent. setFillAfter keeps that end state until animateRecordReleased plays the
     * reverse.
     */
    public void animateRecordPressed() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        recordButton.startAnimation(animationSet);
    }

    /**
     * Reverse of animateRecordPressed: over 200 ms the button returns from 1.5x to normal size and
     * full opacity. It is called on touch release and from the success and cancel callbacks.
     */
    public void animateRecordReleased() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1, 1.5f, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        recordButton.startAnimation(animationSet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById call there depends
        // on it.
        setContentView(LayoutIds.vr_simple_video_recorder);
        bindViews();
        cameraView.registerOrientationListener(this);
        cameraView.startOrientationMonitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Orientation monitoring is stopped only here, so it keeps running through onStop until
        // the activity is destroyed.
        cameraView.stopOrientationMonitor();
    }

    /**
     * Runs each time the activity leaves the screen. Recording is stopped before the recorder is
     * released, and the recorder is released before the camera it records from.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (cameraView != null) {
            cameraView.stopRecord();
            cameraView.releaseRecord();
            cameraView.releaseCamera();
            cameraView.releaseMediaPlayer();
        }
    }
}
