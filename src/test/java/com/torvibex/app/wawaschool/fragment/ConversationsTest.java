package com.torvibex.app.wawaschool.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsConversationActivity;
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
        EMChatManager.getInstance().getAllConversations().clear();
    }

    @Test
    public void conversationsShowTheSenderAndLastMessage() {
        EMConversation conversation = new EMConversation("m1002", EMConversation.EMConversationType.Chat);
        EMMessage message = new EMMessage(1000L, "See you at school");
        message.setAttribute("userNickname", "Xiao Wang");
        conversation.addMessage(message);
        EMChatManager.getInstance().getAllConversations().put("m1002", conversation);
        // An empty conversation is left out of the list.
        EMChatManager.getInstance().getAllConversations().put("g1",
                new EMConversation("g1", EMConversation.EMConversationType.GroupChat));

        ContactsConversationActivity activity =
                Robolectric.buildActivity(ContactsConversationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Xiao Wang", PersonalContactsTest.text(row, R.id.contacts_conversation_item_title));
        assertEquals("See you at school", PersonalContactsTest.text(row, R.id.contacts_conversation_item_subtitle));
        assertEquals(1, new ConversationHelper(activity).getUnreadMsgCount());
    }
}
