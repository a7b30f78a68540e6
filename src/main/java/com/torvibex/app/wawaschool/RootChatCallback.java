/*
 * When the chat helper reports it is ready, onReady tells the RootActivity to add its conversation
 * listener.
 */
package com.torvibex.app.wawaschool;

import com.torvibex.app.wawaschool.chat.helper.ChatCallback;

class RootChatCallback implements ChatCallback {
    final RootActivity activity;

    RootChatCallback(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.addConversationListener();
    }
}
