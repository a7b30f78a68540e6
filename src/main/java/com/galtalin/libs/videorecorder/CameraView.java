/*
 * Hosts a camera preview inside a LinearLayout, records it to an MP4 file through MediaRecorder,
 * and can play the result back in a second surface. Once the preview surface exists, initCamera
 * opens the camera, sets its parameters and display orientation, starts the preview and unlocks
 * the camera for the recorder. startRecord creates the output file, reopens the camera, configures
 * and starts the recorder, then schedules a 50 ms timer. endRecord or abandonRecord stop it again,
 * releasing the recorder before the camera and reopening the camera for the next take.
 * rotateBySensorOrientation tracks device tilt in sensorOrientation, which also feeds the
 * recording's orientation hint.
 */
package com.galtalin.libs.videorecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

public class CameraView extends LinearLayout implements MediaRecorder.OnErrorListener, SurfaceHolder.Callback {
    public static final int DEFAULT_CAMERA_ID = 0;
    public static final int DEFAULT_VIDEO_HEIGHT = 480;
    public static final int DEFAULT_VIDEO_WIDTH = 640;
    public static final int ORIENTATION_HYSTERESIS = 15;
    public static final String TAG;
    private Camera camera;
    private SurfaceHolder cameraSurfaceHolder;
    private SurfaceView cameraSurfaceView;
    private int cameraId;
    private Context context;
    Handler handler;
    boolean isRecording;
    /**
     * Recording limit in seconds: times 1000 it gives the recorder's maximum duration, and times
     * 20 it gives the progress bars' tick count.
     */
    int maxRecordTime;
    private MediaPlayer mediaPlayer;
    private MediaRecorder mediaRecorder;
    private RotationListener myOrientationListener;
    private OrientationEventListener orientationListener;
    private int minRecordTime;
    ImageView previewBtn;
    private SurfaceView previewSurfaceView;
    ProgressBar progressBarLeft;
    ProgressBar progressBarRight;
    private File recordFile;
    private String recordFilePath;
    RecordListener recorderListener;
    /**
     * -1 until the first rotation is accepted; afterwards it holds the negated snapped angle,
     * folded into (-180, 180], so 0, 90, 180 or -90.
     */
    int sensorOrientation;
    /**
     * Counts 50 ms timer ticks since recording began; endRecord compares it against minRecordTime
     * * 20.
     */
    int timeCount;
    private Timer timer;
    /**
     * Window rotation in degrees, passed as the rotation argument of getCameraDisplayOrientation
     * when the camera is opened.
     */
    private int windowOrientation;

    static {
        TAG = CameraView.class.getSimpleName();
    }

    public CameraView(Context context) {
        super(context);
        // Defaults are assigned before init() because init sizes the progress bars from
        // maxRecordTime.
        this.maxRecordTime = 15;
        this.handler = new RecordEndHandler(this);
        this.cameraId = DEFAULT_CAMERA_ID;
        this.minRecordTime = 3;
        this.sensorOrientation = -1;
        this.context = context;
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxRecordTime = 15;
        this.handler = new RecordEndHandler(this);
        this.cameraId = DEFAULT_CAMERA_ID;
        this.minRecordTime = 3;
        this.sensorOrientation = -1;
        this.context = context;
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxRecordTime = 15;
        this.handler = new RecordEndHandler(this);
        this.cameraId = DEFAULT_CAMERA_ID;
        this.minRecordTime = 3;
        this.sensorOrientation = -1;
        this.context = context;
        init();
    }

    /**
     * Snaps the sensor angle to the nearest multiple of 90 degrees, but only once it
     * has moved at least 60 degrees away from the current orientation.
     */
    public static int calculateSensorOrientation(int orientation, int currentOrientation) {
        // With no current orientation (-1), changed stays true, so the first reading always snaps.
        boolean changed = true;
        if (currentOrientation != -1) {
            int diff = Math.abs(orientation - currentOrientation);
            // Taking the smaller of diff and 360 - diff measures the gap across the 0/360 wrap:
            // reading 350 against current 0 gives diff 350 but a gap of 10, so nothing changes.
            if (Math.min(diff, 360 - diff) < 60) {
                changed = false;
            } else {
                changed = true;
            }
        }
        if (changed) {
            // Adding 45 before the integer division rounds to the nearest quarter turn: 100 gives
            // 145 / 90 = 1, so 90; 350 gives 395 / 90 = 4, so 360, and % 360 makes it 0.
            return (orientation + 45) / 90 * 90 % 360;
        }
        return currentOrientation;
    }

    /**
     * Fills recordFile: either the caller's fixed path, with parent directories made and any old
     * file deleted, or a new temp file. startRecord depends on it being null on failure.
     */
    private void createRecordFile() {
        if (this.recordFilePath != null) {
            this.recordFile = new File(this.recordFilePath);
            if (!this.recordFile.getParentFile().exists()) {
                this.recordFile.getParentFile().mkdirs();
            }
            if (this.recordFile.exists()) {
                this.recordFile.delete();
            }
            // A failure here is swallowed, so recordFile stays set even if no file was created.
            try {
                this.recordFile.createNewFile();
            } catch (IOException e) {
            }
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(), "Videos");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                // createTempFile puts a random part between the prefix and the ".mp4" suffix, so
                // two calls in the same millisecond still get distinct names.
                this.recordFile = File.createTempFile(new StringBuilder().append("recording-").append(System.currentTimeMillis()).toString(), ".mp4", dir);
            } catch (IOException e) {
                e.printStackTrace();
                this.recordFile = null;
            }
        }
    }

    public static int getCameraDisplayOrientation(int rotation, int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored, so the result is negated. For
            // example, orientation 270 with rotation 90 gives (360 - 0) % 360 = 0. A back camera
            // with orientation 90 and rotation 0 gives 90.
            return (360 - (cameraInfo.orientation + rotation) % 360) % 360;
        }
        // Back camera: orientation 90 with rotation 270 gives (90 - 270 + 360) % 360 = 180.
        return (cameraInfo.orientation - rotation + 360) % 360;
    }

    /**
     * Picks the size closest in height among those matching the aspect ratio,
     * or the closest in height overall when none matches.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        // For the 640x480 request the target ratio is about 1.333.
        double targetRatio = (double) width / height;
        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes more than 0.1 off the target ratio are skipped: 1280x720 (1.778) and 720x480
            // (1.5) are skipped, while 800x600 passes with a height gap of 120.
            if (Math.abs((double) size.width / size.height - targetRatio) > 0.1) {
                continue;
            }
            // The strict comparison keeps the first of several sizes with equal height gaps.
            if (Math.abs(size.height - height) < minDiff) {
                minDiff = Math.abs(size.height - height);
                optimalSize = size;
            }
        }
        // Reached only when no size matches the ratio; the choice then goes by height alone.
        if (optimalSize == null) {
            double minHeightDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minHeightDiff) {
                    minHeightDiff = Math.abs(size.height - height);
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees) {
        // Relative to the view itself, 0.5/0.5 pivots on the view's center.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // With fill-after on, the view stays at toDegrees once the 200 ms animation ends instead
        // of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setDuration(200L);
        return rotateAnimation;
    }

    public static Bitmap getVideoThumbnail(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no time argument, getFrameAtTime lets the retriever choose a representative
            // frame.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in every case, and a failure there is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A recycled bitmap cannot be drawn, so it is reported as null.
        if (bitmap != null && bitmap.isRecycled()) {
            return null;
        }
        return bitmap;
    }

    public static int getWindowOrientation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90: {
                return 90;
            }
            case Surface.ROTATION_180: {
                return 180;
            }
            case Surface.ROTATION_270: {
                return 270;
            }
        }
        // Surface.ROTATION_0 and any unknown value map to 0.
        return 0;
    }

    private void init() {
        LayoutInflater.from(this.context).inflate(R.layout.vr_camera_view, this);
        this.cameraSurfaceView = (SurfaceView)this.findViewById(R.id.vr_capture_view);
        this.cameraSurfaceHolder = this.cameraSurfaceView.getHolder();
        this.cameraSurfaceHolder.addCallback(this);
        // Older camera previews require the push-buffer surface type.
        this.cameraSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.progressBarLeft = (ProgressBar)this.findViewById(R.id.vr_progress_bar_l);
        this.progressBarRight = (ProgressBar)this.findViewById(R.id.vr_progress_bar_r);
        // With the default 15 seconds the bars hold 300 ticks; the left bar starts full.
        this.progressBarLeft.setMax(this.maxRecordTime * 20);
        this.progressBarRight.setMax(this.maxRecordTime * 20);
        this.progressBarLeft.setProgress(this.maxRecordTime * 20);
        this.initOrientationMonitor();
    }

    /**
     * Opens cameraId fresh each time, releasing any camera already held so only one is open. If
     * Camera.open throws, camera stays null and every later step is skipped.
     */
    final void initCamera() {
        if (this.camera != null) {
            this.releaseCamera();
        }
        try {
            this.camera = Camera.open(this.cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            this.releaseCamera();
        }
        if (this.camera != null) {
            // Parameters and display orientation are applied before the preview starts.
            this.setCameraParams();
            setCameraDisplayOrientation(this.windowOrientation, this.cameraId, this.camera);
            try {
                this.camera.setPreviewDisplay(this.cameraSurfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.camera.startPreview();
            this.setCameraAutoFocus();
            // Unlocking hands the running camera over to MediaRecorder.setCamera in initRecord;
            // releaseCamera locks it again before release.
            this.camera.unlock();
        }
    }

    private void initOrientationMonitor() {
        this.orientationListener = new OrientationListener(this, this.context);
    }

    /**
     * Builds a recorder for the open camera. Sources must be set before setProfile, and every
     * setting before prepare in prepareRecord. recordFile is already non-null here because
     * startRecord checks it.
     */
    private void initRecord() {
        this.mediaRecorder = new MediaRecorder();
        this.mediaRecorder.reset();
        if (this.camera != null) {
            this.mediaRecorder.setCamera(this.camera);
        }
        this.mediaRecorder.setOnErrorListener(this);
        this.mediaRecorder.setPreviewDisplay(this.cameraSurfaceHolder.getSurface());
        this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The profile is read for camera 0, whatever cameraId is, and then its format, codecs,
        // frame rate and size are overridden.
        CamcorderProfile profile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_HIGH);
        profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        profile.videoFrameRate = 30;
        profile.videoFrameWidth = DEFAULT_VIDEO_WIDTH;
        profile.videoFrameHeight = DEFAULT_VIDEO_HEIGHT;
        this.mediaRecorder.setProfile(profile);
        // 524288 is 512 * 1024 bits per second.
        this.mediaRecorder.setVideoEncodingBitRate(524288);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, cameraInfo);
        // sensorOrientation goes into the rotation argument, with 0 when none is set yet; for a
        // back camera with orientation 90, that gives a hint of 90.
        this.mediaRecorder.setOrientationHint(getCameraDisplayOrientation(this.sensorOrientation == -1 ? 0 : this.sensorOrientation, this.cameraId));
        // With the default 15 seconds this is 15000 ms.
        this.mediaRecorder.setMaxDuration(this.maxRecordTime * 1000);
        this.mediaRecorder.setOutputFile(this.recordFile.getAbsolutePath());
    }

    private void prepareRecord() {
        if (this.mediaRecorder == null) {
            return;
        }
        // Any failure in prepare or start releases the recorder, leaving mediaRecorder null, which
        // startRecord checks.
        try {
            this.mediaRecorder.prepare();
            this.mediaRecorder.start();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.releaseRecord();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            this.releaseRecord();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            this.releaseRecord();
        }
    }

    /**
     * Takes a raw sensor angle and updates sensorOrientation only after a 60 degree move. It then
     * animates previewBtn and tells the registered RotationListener, passing the old and new
     * stored angles.
     */
    final void rotateBySensorOrientation(int orientation) {
        // Returns at once when the reading equals the stored value.
        if (orientation == this.sensorOrientation) {
            return;
        }
        int previous = this.sensorOrientation;
        // The stored value is negated, so it is turned back into the raw scale for the comparison.
        int current = previous == -1 ? -1 : (360 - previous) % 360;
        this.sensorOrientation = calculateSensorOrientation(orientation, current);
        // No snap happened, so the stored value is put back unchanged. For example, stored -90
        // gives current 90; a reading of 120 is only 30 away, so the method returns.
        if (this.sensorOrientation == current) {
            this.sensorOrientation = previous;
            return;
        }
        // Negate the new angle and fold it into (-180, 180]: from -1, a reading of 100 snaps to
        // 90, becomes 270, then -90.
        this.sensorOrientation = (360 - this.sensorOrientation) % 360;
        // The parameter is reused to hold the previous stored angle as the animation's start.
        orientation = previous;
        // Both ends are kept in (-180, 180], so 270 would become -90; from -90, a reading of 200
        // snaps to 180 and stays 180, giving an animation from -90 to 180.
        if (previous > 180) {
            orientation = previous - 360;
        }
        if (this.sensorOrientation > 180) {
            this.sensorOrientation -= 360;
        }
        Log.i(TAG, new StringBuilder().append("rotateViews ").append(orientation).append("->").append(this.sensorOrientation).toString());
        if (this.previewBtn != null) {
            RotateAnimation rotateAnimation = getRotateAnimation(orientation, this.sensorOrientation);
            this.previewBtn.startAnimation(rotateAnimation);
        }
        if (this.myOrientationListener != null) {
            this.myOrientationListener.rotateViews(orientation, this.sensorOrientation);
        }
    }

    private void setCameraAutoFocus() {
        Camera.Parameters parameters = this.camera.getParameters();
        if (parameters.getFocusMode() == "auto") {
            return;
        }
        // Lists and logs the supported focus modes, then runs one autofocus pass, with no
        // callback, when "auto" is among them; errors are only logged.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if ((focusModes != null) && (focusModes.size() > 0)) {
                Log.i("TEST", "SupportedFocusMode");
                for (int i = 0; i < focusModes.size(); i++) {
                    Log.i("TEST", i + ": " + focusModes.get(i));
                }
            }
            if (focusModes.contains("auto")) {
                try {
                    this.camera.autoFocus(null);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Computes the preview rotation from the window angle and the camera's mounting, logs it and
     * applies it to the given camera.
     */
    public static void setCameraDisplayOrientation(int windowOrientation, int cameraId, Camera camera) {
        int displayOrientation = getCameraDisplayOrientation(windowOrientation, cameraId);
        Log.i("TEST", new StringBuilder().append("setCameraDisplayOrientation: window=").append(windowOrientation).append(" camera=").append(cameraId).append(":").append(displayOrientation).toString());
        camera.setDisplayOrientation(displayOrientation);
    }

    /**
     * Only the raw "orientation" entry and the preview size nearest 640x480 are written to the
     * camera; everything after setParameters only reads and logs capabilities.
     */
    private void setCameraParams() {
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.set("orientation", "portrait");
        Camera.Size size = this.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);
        // getOptimalPreviewSize returns null only for a null list, so the size comes from the
        // camera's own supported list.
        parameters.setPreviewSize(size.width, size.height);
        this.camera.setParameters(parameters);
        Log.i("TEST", new StringBuilder().append("FOCUS: mode=").append(parameters.getFocusMode()).toString());
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(DEFAULT_CAMERA_ID, cameraInfo);
        Log.i("TEST", new StringBuilder().append("BACK: orientation=").append(cameraInfo.orientation).toString());
        if (Camera.getNumberOfCameras() > 1) {
            cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(1, cameraInfo);
            Log.i("TEST", new StringBuilder().append("FRONT: orientation=").append(cameraInfo.orientation).toString());
        }
        Log.i("TEST", new StringBuilder().append("NumberOfCameras=").append(Camera.getNumberOfCameras()).toString());
        Log.i("TEST", "BACK");
        // Probes CamcorderProfile quality ids 0 to 7 for camera 0; each id has its own try, so an
        // unsupported one logs "error" and the loop goes on.
        for (int i = 0; i < 8; i++) {
            try {
                CamcorderProfile profile = CamcorderProfile.get(0, i);
                if (profile != null) {
                    Log.i("TEST", i + ": " + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
                }
            }
            catch (Exception e) {
                Log.i("TEST", i + ": error");
            }
        }
        Log.i("TEST", "FRONT");
        for (int i = 0; i < 8; i++) {
            try {
                CamcorderProfile profile = CamcorderProfile.get(1, i);
                if (profile != null) {
                    Log.i("TEST", i + ": " + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
                }
            }
            catch (Exception e) {
                Log.i("TEST", i + ": error");
            }
        }
        // Each diagnostic block has its own try, so one failed query does not skip the rest. They
        // read the local parameters object, not fresh values from the camera.
        try {
            Log.i("TEST", "SupportedPreviewSize");
            if (parameters != null) {
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                if ((previewSizes != null) && (previewSizes.size() > 0)) {
                    for (int i = 0; i < previewSizes.size(); i++) {
                        Log.i("TEST", i + ": " + previewSizes.get(i).width + "x" + previewSizes.get(i).height);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i("TEST", "getSupportedPreviewSizes() error");
        }
        try {
            Log.i("TEST", "SupportedVideoSize");
            if (parameters != null) {
                List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
                if ((videoSizes != null) && (videoSizes.size() > 0)) {
                    for (int i = 0; i < videoSizes.size(); i++) {
                        Log.i("TEST", i + ": " + videoSizes.get(i).width + "x" + videoSizes.get(i).height);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i("TEST", "getSupportedVideoSizes() error");
        }
        try {
            Log.i("TEST", "PreviewSize");
            if (parameters != null) {
                size = parameters.getPreviewSize();
                if (size != null) {
                    Log.i("TEST", size.width + "x" + size.height);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i("TEST", "getPreviewSize() error");
        }
        try {
            Log.i("TEST", "PreferredPreviewSizeForVideo");
            if (parameters != null) {
                size = parameters.getPreferredPreviewSizeForVideo();
                if (size != null) {
                    Log.i("TEST", size.width + "x" + size.height);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i("TEST", "getPreferredPreviewSizeForVideo() error");
        }
    }

    /**
     * Discards the current take: hides playback, shows the camera surface and deletes the output
     * file even when nothing is recording. Only an active recording is stopped, releasing recorder
     * then camera, and reported with onRecordCancel. The camera is not reopened here; cancelRecord
     * does that.
     */
    public void abandonRecord() {
        if (this.previewSurfaceView != null) {
            this.previewSurfaceView.setVisibility(View.GONE);
        }
        if (this.previewBtn != null) {
            this.previewBtn.setVisibility(View.GONE);
        }
        this.cameraSurfaceView.setVisibility(View.VISIBLE);
        if ((this.recordFile != null) && (this.recordFile.exists())) {
            this.recordFile.delete();
        }
        if (this.isRecording) {
            this.isRecording = false;
            this.stopRecord();
            this.releaseRecord();
            this.releaseCamera();
            if (this.recorderListener != null) {
                this.recorderListener.onRecordCancel();
            }
        }
    }

    public void cancelRecord() {
        this.abandonRecord();
        // The camera was released above if a recording was running, so it is reopened for the next
        // take.
        this.initCamera();
    }

    public void endRecord() {
        if (!this.isRecording) {
            return;
        }
        // The timer ticks every 50 ms, i.e. 20 ticks per second.
        if (this.timeCount < this.minRecordTime * 20) {
            // With minRecordTime 3 the threshold is 60 ticks, so stopping after 2.5 s (50 ticks)
            // shows the toast and deletes the file.
            Toast.makeText(this.context, this.context.getString(R.string.vr_record_time_too_short, new Object[]{ this.minRecordTime }), Toast.LENGTH_LONG).show();
            this.cancelRecord();
            return;
        }
        // stopRecord clears isRecording; the recorder is released before the camera, because the
        // recorder is the one using the unlocked camera.
        this.stopRecord();
        this.releaseRecord();
        this.releaseCamera();
        if (this.recorderListener != null) {
            // onRecordStop comes before onRecordSuccess, which gets the finished file's absolute
            // path.
            this.recorderListener.onRecordStop();
            this.recorderListener.onRecordSuccess(this.recordFile.getAbsolutePath());
        }
        if (this.previewSurfaceView != null) {
            this.previewSurfaceView.setVisibility(View.VISIBLE);
        }
        if (this.previewBtn != null) {
            this.previewBtn.setVisibility(View.VISIBLE);
        }
        this.initCamera();
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    public String getRecordFilePath() {
        return this.recordFilePath;
    }

    public RecordListener getRecorderListener() {
        return this.recorderListener;
    }

    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.reset();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the camera surface for the playback surface and plays recordFile. The player is made
     * once and reset on each call so it can be reused. Any setup failure is logged, and the
     * completion listener is attached either way.
     */
    public void previewVideo() {
        this.cameraSurfaceView.setVisibility(View.GONE);
        this.previewSurfaceView.setVisibility(View.VISIBLE);
        if (this.previewBtn != null) {
            this.previewBtn.setVisibility(View.GONE);
        }
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        try {
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.recordFile.getAbsolutePath());
            this.mediaPlayer.setDisplay(this.previewSurfaceView.getHolder());
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(this));
    }

    /**
     * maxRecordTime is in seconds and is applied to the recorder's maximum duration in initRecord.
     */
    public void record(RecordListener recorderListener, int maxRecordTime) {
        this.recorderListener = recorderListener;
        this.maxRecordTime = maxRecordTime;
        this.startRecord();
    }

    public void registerOrientationListener(RotationListener myOrientationListener) {
        this.myOrientationListener = myOrientationListener;
    }

    public void releaseCamera() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            // The camera was unlocked for the recorder in initCamera, so it is locked back before
            // release; nulling the field makes later calls do nothing.
            this.camera.lock();
            this.camera.release();
            this.camera = null;
        }
    }

    public void releaseMediaPlayer() {
        if (this.mediaPlayer != null) {
            // The display is detached before reset and release so the player no longer draws on
            // the preview surface.
            this.mediaPlayer.setDisplay(null);
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public void releaseRecord() {
        if (this.mediaRecorder != null) {
            // The error listener is removed first so release cannot call back into onError; the
            // field is nulled even when release throws.
            this.mediaRecorder.setOnErrorListener(null);
            try {
                this.mediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mediaRecorder = null;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public void setRecorderListener(RecordListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    public void setWindowOrientation(int windowOrientation) {
        this.windowOrientation = windowOrientation;
    }

    /**
     * Restarts the preview of an open camera; otherwise it opens one, which already starts the
     * preview, and starts it again.
     */
    public void startCameraPreview() {
        if (this.camera != null) {
            this.camera.startPreview();
            return;
        }
        this.initCamera();
        if (this.camera != null) {
            this.camera.startPreview();
        }
    }

    public void startOrientationMonitor() {
        this.orientationListener.enable();
    }

    /**
     * Returns early when a recording is running or no output file could be made. The camera is
     * reopened before initRecord so the recorder gets a fresh, unlocked camera. isRecording,
     * onRecordStart and the timer follow only after the recorder has started.
     */
    public void startRecord() {
        if (this.isRecording) {
            return;
        }
        this.createRecordFile();
        if (this.recordFile == null) {
            return;
        }
        this.initCamera();
        if (this.previewSurfaceView != null) {
            this.previewSurfaceView.setVisibility(View.GONE);
        }
        if (this.previewBtn != null) {
            this.previewBtn.setVisibility(View.GONE);
        }
        this.cameraSurfaceView.setVisibility(View.VISIBLE);
        this.initRecord();
        this.prepareRecord();
        // prepareRecord releases the recorder when prepare or start fails.
        if (this.mediaRecorder == null) {
            return;
        }
        this.isRecording = true;
        if (this.recorderListener != null) {
            this.recorderListener.onRecordStart();
        }
        // The tick count is reset before the timer is scheduled; with no delay and a 50 ms period
        // it ticks 20 times per second.
        this.timeCount = 0;
        this.timer = new Timer();
        this.timer.schedule(new RecordTimerTask(this), 0L, 50L);
    }

    public void stopCameraPreview() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
        }
    }

    public void stopOrientationMonitor() {
        this.orientationListener.disable();
    }

    public void stopRecord() {
        this.isRecording = false;
        // Resets the bars: the left full at maxRecordTime * 20 ticks, the right empty.
        this.progressBarLeft.setProgress(this.maxRecordTime * 20);
        this.progressBarRight.setProgress(0);
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.mediaRecorder != null) {
            // Error listener and preview display are cleared before stop. MediaRecorder.stop
            // throws a RuntimeException when no data was recorded, and that case is only logged.
            this.mediaRecorder.setOnErrorListener(null);
            this.mediaRecorder.setPreviewDisplay(null);
            try {
                this.mediaRecorder.stop();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopVideo() {
        if (this.previewBtn != null) {
            this.previewBtn.setVisibility(View.VISIBLE);
        }
        try {
            // A null player throws here and is caught like any other failure.
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, new StringBuilder().append("surfaceChanged ").append(width).append("x").append(height).toString());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        // Hands off to CameraInitRunnable on a new thread, so this callback returns without
        // waiting.
        new Thread(new CameraInitRunnable(this)).start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        // The camera's preview surface is gone, so the camera is released; the next surfaceCreated
        // starts over.
        this.releaseCamera();
    }
}
