/*
 * Stand-in for the chat SDK's (EaseMob) chat manager. The chat server cannot be had, so this
 * process holds it: each chat user that logged in here, or was sent a message, has its
 * conversations kept in memory, by user or group. A message sent lands in the sender's
 * conversation and, as unread, in that of the receiver (a user), or of every other user held here
 * (a group). Callbacks are called at once, on the caller's thread.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMConversation.EMConversationType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** The conversations of every chat user held in this process, by user name. */
    private final Map<String, Map<String, EMConversation>> users =
            new LinkedHashMap<String, Map<String, EMConversation>>();
    private String currentUser;

    /** Opens the session of the user; a user name is needed. */
    public void login(String userName, EMCallBack callback) {
        synchronized (this) {
            if (userName != null && userName.length() > 0) {
                currentUser = userName;
                conversationsOf(userName);
            }
        }
        if (callback != null) {
            if (userName != null && userName.length() > 0) {
                callback.onSuccess();
            } else {
                callback.onError(1, "no user name");
            }
        }
    }

    /** Ends the session; the user's conversations stay for the next log-in. */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The user of the session, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /** The session user's conversations, by user or group name; none without a session. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        if (currentUser == null) {
            return Collections.emptyMap();
        }
        return new LinkedHashMap<String, EMConversation>(conversationsOf(currentUser));
    }

    /**
     * The session user's conversation with the user or group, begun when there is none yet. Without
     * a session it belongs to nobody.
     */
    public synchronized EMConversation getConversation(String userName, EMConversationType type) {
        if (currentUser == null) {
            return new EMConversation(userName, type);
        }
        return conversationOf(currentUser, userName, type);
    }

    /** Deletes the session user's conversation and its messages; false when there was none. */
    public synchronized boolean deleteConversation(String userName) {
        return currentUser != null && conversationsOf(currentUser).remove(userName) != null;
    }

    /**
     * Sends the message from the session user: it is stamped with its sender and time, added read to
     * the sender's conversation and unread to the receivers'.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String error = null;
        synchronized (this) {
            if (currentUser == null) {
                error = "not logged in";
            } else if (message.getTo() == null || message.getTo().length() == 0) {
                error = "no receiver";
            } else {
                message.setSent(currentUser, System.currentTimeMillis());
                conversationOf(currentUser, message.getTo(), message.getChatType()).addMessage(message, false);
                if (message.getChatType() == EMConversationType.Chat) {
                    if (!message.getTo().equals(currentUser)) {
                        conversationOf(message.getTo(), currentUser, EMConversationType.Chat).addMessage(message, true);
                    }
                } else {
                    for (String user : users.keySet()) {
                        if (!user.equals(currentUser)) {
                            conversationOf(user, message.getTo(), message.getChatType()).addMessage(message, true);
                        }
                    }
                }
            }
        }
        if (callback != null) {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(2, error);
            }
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = users.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<String, EMConversation>();
            users.put(user, conversations);
        }
        return conversations;
    }

    private EMConversation conversationOf(String user, String with, EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(with);
        if (conversation == null) {
            conversation = new EMConversation(with, type);
            conversations.put(with, conversation);
        }
        return conversation;
    }
}
