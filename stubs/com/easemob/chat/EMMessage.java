/*
 * Stand-in for the chat SDK's (EaseMob) message: its time, text and string attributes.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private final long msgTime;
    private final String body;
    private final Map<String, String> attributes = new HashMap<String, String>();

    public EMMessage(long msgTime, String body) {
        this.msgTime = msgTime;
        this.body = body;
    }

    /** The text of the message. */
    public String getBody() {
        return body;
    }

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
