/*
 * Path result callback. Unless the activity is finishing, it creates a new RecorderDataLoader and
 * loads the course index asynchronously from the key into sectionCallback.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.playback.PathResultCallback;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;

class ResourceLoadListener implements PathResultCallback {
    final PlaybackActivity activity;

    ResourceLoadListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String path, String key) {
        if (activity.isFinishing()) {
            return;
        }
        activity.courseIndexLoader = new RecorderDataLoader(activity, activity.handler);
        // The key, not the path argument, is used as the load URL.
        String url = key;
        activity.courseIndexLoader.loadAsync(url, activity.sectionCallback);
    }
}
