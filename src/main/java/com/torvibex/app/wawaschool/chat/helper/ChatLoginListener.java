package com.torvibex.app.wawaschool.chat.helper;

import com.easemob.EMCallBack;

/** Tells the chat callback that the session is ready once the chat log-in succeeds. */
class ChatLoginListener implements EMCallBack {
    private final ChatCallback callback;

    ChatLoginListener(ChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
