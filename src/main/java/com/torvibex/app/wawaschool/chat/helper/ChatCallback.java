package com.torvibex.app.wawaschool.chat.helper;

/** Told when the chat service is ready to be used. */
public interface ChatCallback {
    void onReady();
}
