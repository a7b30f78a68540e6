/*
 * Callback that receives an error as a numeric code plus a message.
 */
package com.calnolix.apps.iemaker.base.playback;

public abstract interface ErrorCallback {
    public abstract void onError(int code, String message);
}
