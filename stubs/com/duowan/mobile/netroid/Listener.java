/*
 * Stand-in for the netroid HTTP library's callback (outside code that no registry serves).
 * The queue calls these on the main thread: onPreExecute, then onSuccess or onError, then onFinish.
 */
package com.duowan.mobile.netroid;

public abstract class Listener<T> {
    public void onPreExecute() {
    }

    public void onSuccess(T response) {
    }

    public void onError(NetroidError error) {
    }

    public void onFinish() {
    }

    public void onCancel() {
    }

    public void onNetworking() {
    }

    public void onUsedCache() {
    }

    public void onRetry() {
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
