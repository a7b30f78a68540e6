/*
 * Receives per-page cache progress with a sub-page index, plus a final failure with code and
 * message or success with directory and path.
 */
package com.calnolix.apps.iemaker.base.playback;

public abstract interface ProgressCallback {
    public abstract void onProgress(int pageIndex, int subPageIndex, boolean succeeded);

    public abstract void onFail(int code, String message);

    public abstract void onSuccess(String dir, String path);
}
