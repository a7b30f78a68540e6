/*
 * Stand-in for the chat SDK's (EaseMob) chat manager; the chat server cannot be had, so there is
 * no session to end and a logout succeeds at once.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    /** The conversations held in memory, by user or group name; none until one is added. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void logout(EMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
