/*
 * Stand-in for the chat SDK's (EaseMob) chat manager; the chat server cannot be had, so there is
 * no session to end and a logout succeeds at once.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void logout(EMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
