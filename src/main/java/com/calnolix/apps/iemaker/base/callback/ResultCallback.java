package com.calnolix.apps.iemaker.base.callback;

/**
 * Result callback.
 */
public interface ResultCallback<T> {
    /**
     * Receives a result.
     *
     * @param result result object
     */
    void onResult(T result);
}
