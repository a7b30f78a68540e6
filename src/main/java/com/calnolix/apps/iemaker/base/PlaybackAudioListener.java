/*
 * Audio setting callbacks for SlideEditorBase. Stopping playback clears the editing and
 * new-recording flags and refreshes the page. A progress report stores the background volume on
 * the current page's audio info.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.slide_audio.AudioSettingHandler;

class PlaybackAudioListener implements AudioSettingHandler {
    final SlideEditorBase activity;

    PlaybackAudioListener(SlideEditorBase activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStopped() {
        activity.editing = false;
        activity.newRecording = false;
        activity.refreshPage();
    }
    
    @Override
    public void onProgress(int bgVolume) {
        // Ignored when no page is current.
        if (activity.getCurrentPage() != null) {
            activity.getCurrentPage().audioInfo.setBgVolume(bgVolume);
        }
    }

}
