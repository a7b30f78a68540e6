package com.torvibex.app.wawaschool.chat.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.chat.DemoApplication;
import com.torvibex.app.wawaschool.chat.activity.ChatFragment;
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

    public ConversationHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the chat session of the signed-in member; the callback hears when the log-in has
     * succeeded, which the chat service may report later, on its own thread.
     */
    public void setChatCallback(ChatCallback callback) {
        DemoApplication.getInstance().login(new ChatLoginListener(callback));
    }

    public void setNetBackListener(NetBackListener listener) {
        netBackListener = listener;
    }

    /**
     * The conversations that hold messages, as the chat service has them now. A group is named by
     * the "groupName" its messages carry, with the last sender's "userNickname"; a user by the
     * "userNickname" of the last message they sent.
     */
    public List<ConversationItem> getConversationItems() {
        List<ConversationItem> items = new ArrayList<ConversationItem>();
        String me = EMChatManager.getInstance().getCurrentUser();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null) {
                continue;
            }
            ConversationItem item = new ConversationItem();
            item.conversation = conversation;
            item.time = last.getMsgTime();
            if (conversation.getType() == EMConversationType.Chat) {
                item.nickname = conversation.getUserName();
                for (EMMessage message : conversation.getAllMessages()) {
                    if (!message.getFrom().equals(me)) {
                        item.nickname = attribute(message, "userNickname", item.nickname);
                    }
                }
            } else {
                item.nickname = attribute(last, "groupName", conversation.getUserName());
                item.senderName = attribute(last, "userNickname", null);
            }
            items.add(item);
        }
        return items;
    }

    private static String attribute(EMMessage message, String name, String fallback) {
        try {
            String value = message.getStringAttribute(name);
            return value != null ? value : fallback;
        } catch (EaseMobException e) {
            return fallback;
        }
    }

    /** Hands the items of the conversations to the listener. */
    public void loadConversations(NetBackListener listener) {
        List<ConversationItem> items = getConversationItems();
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

    /**
     * Marks the conversation read and opens it in a ChatFragment over the activity's content
     * (root_content where the activity has one).
     */
    public void openConversation(Context context, ConversationItem item) {
        item.conversation.resetUnreadMsgCount();
        Bundle args = new Bundle();
        if (item.conversation.getType() == EMConversationType.Chat) {
            args.putInt("chatType", ChatFragment.CHATTYPE_SINGLE);
            args.putString("userId", item.conversation.getUserName());
            args.putString("userNickname", item.nickname);
        } else {
            args.putInt("chatType", ChatFragment.CHATTYPE_GROUP);
            args.putString("groupId", item.conversation.getUserName());
            args.putString("groupName", item.nickname);
        }
        Fragment fragment = new ChatFragment();
        fragment.setArguments(args);
        FragmentActivity activity = (FragmentActivity) context;
        int container = activity.findViewById(R.id.root_content) != null
                ? R.id.root_content : android.R.id.content;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(container, fragment, ChatFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
        loadConversations(netBackListener);
    }

    public void deleteConversation(ConversationItem item) {
        EMChatManager.getInstance().deleteConversation(item.conversation.getUserName());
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
