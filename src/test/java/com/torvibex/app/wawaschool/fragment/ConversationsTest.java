/*
 * Checks the chat conversation list under Robolectric. The test sends one message from m1002 to
 * hxm1001, switches to m1001, and opens an empty group conversation that must stay off the list.
 * ContactsConversationActivity is then expected to show one row with the sender's nickname and the
 * message, with one unread message, and a tap on that row opens ChatFragment and clears the unread
 * count. clearChat runs after each test, logging in as both members to delete their conversations
 * and then logging out, so the next test starts with no conversations.
 */
package com.torvibex.app.wawaschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsConversationActivity;
import com.torvibex.app.wawaschool.chat.activity.ChatFragment;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatManager;
import com.torvibex.app.wawaschool.chat.helper.ConversationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @After
    public void clearChat() {
        // getAllConversations is read after each login, so the loop relies on every member's login
        // to expose that member's conversations for deletion.
        for (String member : new String[] {"m1001", "m1002"}) {
            ChatManager.getInstance().login(member, null);
            for (String name : EMChatManager.getInstance().getAllConversations().keySet()) {
                EMChatManager.getInstance().deleteConversation(name);
            }
        }
        // Logging out leaves no member logged in for the next test.
        EMChatManager.getInstance().logout(null);
    }

    @Test
    public void conversationsShowTheSenderAndLastMessageAndOpenOnTap() {
        ChatManager.getInstance().login("m1002", null);
        // The message is addressed to hxm1001, a single chat, with the text the list row is
        // expected to show.
        EMMessage message = new EMMessage("hxm1001", EMConversationType.Chat, "See you at school");
        // The userNickname attribute is the name the row and the chat title are expected to show.
        message.setAttribute("userNickname", "Xiao Wang");
        EMChatManager.getInstance().sendMessage(message, null);
        // Switching to m1001 makes the list load the receiving side of the conversation.
        ChatManager.getInstance().login("m1001", null);
        // An empty conversation is left out of the list.
        EMChatManager.getInstance().getConversation("g1", EMConversationType.GroupChat);

        ContactsConversationActivity activity =
                Robolectric.buildActivity(ContactsConversationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
        // Only one row appears, although the g1 conversation was also opened.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Xiao Wang", PersonalContactsTest.text(row, R.id.contacts_conversation_item_title));
        assertEquals("See you at school", PersonalContactsTest.text(row, R.id.contacts_conversation_item_subtitle));
        // The sent message counts as one unread message for m1001.
        assertEquals(1, new ConversationHelper(activity).getUnreadMsgCount());

        // A row holds the EMConversation itself; the tap opens it and reads it.
        list.performItemClick(row, 0, 0);
        // Idling runs the fragment transaction the tap queued, so findFragmentByTag can find the
        // chat.
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG);
        assertEquals("Xiao Wang", PersonalContactsTest.text(chat.getView(), R.id.chat_title));
        // The chat list shows the one message of the conversation.
        assertEquals(1, ((ListView) chat.getView().findViewById(R.id.chat_list)).getAdapter().getCount());
        // Opening the conversation marks its message as read, so the unread count drops to zero.
        assertEquals(0, new ConversationHelper(activity).getUnreadMsgCount());
    }
}
