/*
 * Lifecycle callback for a caching run: prepare, one report per cached item, then finish or
 * cancel.
 */
package com.calnolix.apps.iemaker.base.playback;

public abstract interface PlaybackCallback {
    public abstract void onPrepare();

    public abstract void onPageCached(int index, boolean succeeded);

    public abstract void onFinish();

    public abstract void onCancel();
}
