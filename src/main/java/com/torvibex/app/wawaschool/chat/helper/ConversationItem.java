package com.torvibex.app.wawaschool.chat.helper;

import com.easemob.chat.EMConversation;

/**
 * A conversation as the message lists show it: who it is with and when it last changed.
 */
public class ConversationItem {
    public EMConversation conversation;
    public String nickname;
    public String avatarUrl;
    public String senderName;
    /** Time of the last message, in milliseconds. */
    public long time;
}
