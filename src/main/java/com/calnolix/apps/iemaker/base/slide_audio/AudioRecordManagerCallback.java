/*
 * Turns each AudioRecorder event into the matching ShareManager message, carrying the recorder's
 * data. Deletions and moves also mark the manager modified, and a playback stop also tells the
 * setting handler. The listener and handler are read from the manager on every event, so later
 * setListener or setCallback calls take effect, and a null one just skips that notification.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

class AudioRecordManagerCallback implements AudioRecorderListener {
    final AudioRecordManager manager;

    AudioRecordManagerCallback(AudioRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void delete(AudioRecorder recorder) {
        manager.setModified(true);
        if (manager.mListener != null) {
            manager.mListener.sendDeleteAudioRecorder(recorder.mData);
        }
    }

    @Override
    public void onPlayStopped(AudioRecorder recorder) {
        if (manager.mListener != null) {
            manager.mListener.sendStopAudioRecorder(recorder.mData);
        }
        if (manager.mSettingHandler != null) {
            manager.mSettingHandler.onPlaybackStopped();
        }
    }

    @Override
    public void onPositionChanged(AudioRecorder recorder, int w, int h) {
        manager.setModified(true);
        if (manager.mListener != null) {
            manager.mListener.sendMoveAudioRecorder(recorder.mData);
        }
    }

    @Override
    public void onStateChanged(AudioRecorder recorder, int state) {
        if (manager.mListener != null) {
            manager.mListener.sendAudioRecorderState(recorder.mData);
        }
    }

    @Override
    public void onPlayStarted(AudioRecorder recorder) {
        if (manager.mListener != null) {
            manager.mListener.sendPlayAudioRecorder(recorder.mData);
        }
    }
}
