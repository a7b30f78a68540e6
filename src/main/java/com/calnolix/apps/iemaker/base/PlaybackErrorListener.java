/*
 * Playback error callback. For code 0 it shows the tip as a toast and posts an ErrorFinishRunnable
 * that finishes the activity 500 ms later; it ignores every other code.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.playback.ErrorCallback;

class PlaybackErrorListener implements ErrorCallback {
    private static final int ERROR_CACHE = 0;

    final PlaybackActivity activity;

    PlaybackErrorListener(PlaybackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(int code, String tip) {
        switch (code) {
            case PlaybackErrorListener.ERROR_CACHE:
                BaseUtils.showToast(activity, tip);
                // Finishing after 500 ms instead of at once leaves the toast briefly on screen
                // first.
                activity.handler.postDelayed(new ErrorFinishRunnable(PlaybackErrorListener.this), 500L);
                break;
        }
    }
}
