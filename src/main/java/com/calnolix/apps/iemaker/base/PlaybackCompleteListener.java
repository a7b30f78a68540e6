/*
 * Reacts to a track change reported by the PlaybackController. In slide mode it delegates to
 * onSlidePlaybackComplete. Otherwise it returns the NormalProperty under "courseProperty" with
 * RESULT_OK and finishes the activity.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.content.Intent;

import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import com.calnolix.apps.iemaker.base.playback.TrackListener;

class PlaybackCompleteListener implements TrackListener {
    final PlaybackActivity activity;

    PlaybackCompleteListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackChanged(PlaybackController playback, String track) {
        // The track argument is not read; only isSlideMode decides the outcome.
        if (activity.isSlideMode) {
            activity.onSlidePlaybackComplete();
        } else {
            Intent intent = new Intent();
            intent.putExtra("courseProperty", activity.normalProperty);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
