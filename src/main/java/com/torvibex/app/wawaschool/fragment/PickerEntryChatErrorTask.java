/*
 * Posted through the fragment's view after a chat error, then forwards a null error to the
 * fragment's default listener.
 */
package com.torvibex.app.wawaschool.fragment;

class PickerEntryChatErrorTask implements Runnable {

    final PickerEntryChatCallback callback;

    PickerEntryChatErrorTask(PickerEntryChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.defaultListener.onError(null);
    }
}
