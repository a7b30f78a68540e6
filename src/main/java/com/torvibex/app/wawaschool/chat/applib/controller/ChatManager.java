package com.torvibex.app.wawaschool.chat.applib.controller;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The app's hold on the chat service: its session, opened under the member who logged in to the
 * app. A member's chat user is "hx" and the member id, as the contact pickers address it.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public static String getChatUserName(String memberId) {
        return "hx" + memberId;
    }

    /** Opens the chat session of the member; a null member id opens none. */
    public void login(String memberId, EMCallBack callback) {
        EMChatManager.getInstance().login(memberId != null ? getChatUserName(memberId) : null, callback);
    }

    public boolean isConnected() {
        return EMChatManager.getInstance().isConnected();
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
