/*
 * Posted after chat success; signals finish to the fragment's default listener before success,
 * passing null because the chat callback has no result.
 */
package com.torvibex.app.wawaschool.fragment;

class PickerEntryChatSuccessTask implements Runnable {

    final PickerEntryChatCallback callback;

    PickerEntryChatSuccessTask(PickerEntryChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.defaultListener.onFinish();
        callback.fragment.defaultListener.onSuccess(null);
    }
}
