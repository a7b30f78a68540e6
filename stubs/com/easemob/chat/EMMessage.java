/*
 * Stand-in for the chat SDK's (EaseMob) text message: its receiver (a user, or a group), its text
 * and string attributes, and, once sent, its sender and time.
 */
package com.easemob.chat;

import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private final String to;
    private final EMConversationType chatType;
    private final String body;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private String from;
    private long msgTime;

    /** A text message to the user or group (chatType GroupChat). */
    public EMMessage(String to, EMConversationType chatType, String body) {
        this.to = to;
        this.chatType = chatType;
        this.body = body;
    }

    void setSent(String from, long msgTime) {
        this.from = from;
        this.msgTime = msgTime;
    }

    public String getTo() {
        return to;
    }

    public EMConversationType getChatType() {
        return chatType;
    }

    /** The text of the message. */
    public String getBody() {
        return body;
    }

    /** The sender's user name, once sent. */
    public String getFrom() {
        return from;
    }

    /** When it was sent, in milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        if (!attributes.containsKey(name)) {
            throw new EaseMobException("no attribute " + name);
        }
        return attributes.get(name);
    }
}
