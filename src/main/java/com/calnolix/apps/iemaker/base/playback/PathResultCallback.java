/*
 * Callback that receives a result as a directory and a path.
 */
package com.calnolix.apps.iemaker.base.playback;

public abstract interface PathResultCallback {
    public abstract void onResult(String dir, String path);
}
