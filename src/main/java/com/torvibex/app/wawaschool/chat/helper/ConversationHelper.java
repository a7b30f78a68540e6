package com.torvibex.app.wawaschool.chat.helper;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat conversations of the signed-in member, as ConversationItems for the message lists,
 * with their unread counts. The listener set with setNetBackListener hears of every change.
 */
public class ConversationHelper {
    private final Context context;
    private NetBackListener netBackListener;
    private List<ConversationItem> conversationItems;

    public ConversationHelper(Context context) {
        this.context = context;
    }

    /** The chat service of this build is ready at once. */
    public void setChatCallback(ChatCallback callback) {
        if (callback != null) {
            callback.onReady();
        }
    }

    public void setNetBackListener(NetBackListener listener) {
        netBackListener = listener;
    }

    public List<ConversationItem> getConversationItems() {
        return conversationItems;
    }

    /** Builds the items of the conversations that hold messages and hands them to the listener. */
    public void loadConversations(NetBackListener listener) {
        List<ConversationItem> items = new ArrayList<ConversationItem>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null) {
                continue;
            }
            ConversationItem item = new ConversationItem();
            item.conversation = conversation;
            item.time = last.getMsgTime();
            try {
                item.nickname = last.getStringAttribute("userNickname");
            } catch (EaseMobException e) {
                item.nickname = conversation.getUserName();
            }
            items.add(item);
        }
        conversationItems = items;
        if (listener != null) {
            listener.onSuccess(items);
            listener.onFinish();
        }
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Marks the conversation read; the stand-in chat service has no conversation screen to open. */
    public void openConversation(Context context, ConversationItem item) {
        item.conversation.resetUnreadMsgCount();
        loadConversations(netBackListener);
    }

    public void deleteConversation(ConversationItem item) {
        EMChatManager.getInstance().getAllConversations().remove(item.conversation.getUserName());
        loadConversations(netBackListener);
    }

    public void logout() {
        EMChatManager.getInstance().logout(null);
    }

    /** The text a list shows for a message: its body, or nothing. */
    public static String getMessageDigest(Context context, EMMessage message) {
        return message != null && message.getBody() != null ? message.getBody() : "";
    }
}
