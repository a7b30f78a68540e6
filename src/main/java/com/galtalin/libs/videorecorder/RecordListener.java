package com.galtalin.libs.videorecorder;

/**
 * @see CameraView#setRecorderListener(RecordListener)
 */
public interface RecordListener {

    void onRecordStart();

    void onRecordStop();

    /**
     * Both values share one unit; progress reaches max at the time limit.
     */
    void onRecordProgress(int max, int progress);

    /**
     * @param videoPath path of resulting video
     */
    void onRecordSuccess(String videoPath);

    void onRecordCancel();

}
