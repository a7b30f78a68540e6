/*
 * Exercises the chat screens against the school server and the EMChatManager singleton, whose
 * state outlives each test. Tests log in either through AccountActivity and then RootActivity's
 * messages menu, or by saving a member id directly. setUp logs the chat out; clearChat logs in as
 * each test member in turn and deletes the conversations listed. Messages sent in one member's
 * session are checked from another member's message list, through the unread count, reading and
 * deleting. Other tests cover a discussion refused without a chat session, send callbacks arriving
 * on another thread, and a login elsewhere ending the session.
 */
package com.torvibex.app.wawaschool.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.BackBaseActivity;
import com.torvibex.app.wawaschool.ContactsChatDialogActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.chat.activity.ChatFragment;
import com.torvibex.app.wawaschool.chat.activity.HomeworkChatFragment;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatManager;
import com.torvibex.app.wawaschool.fragment.MainNavFragment;
import com.torvibex.app.wawaschool.fragment.WawaTongFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** The chat: a homework's discussion, the conversations among the messages, log-out. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        SchoolServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // A screen of an earlier test (RootActivity) may have left a member logged in to the chat.
        EMChatManager.getInstance().logout(null);
    }

    /** The chat service lives as long as the process: each member's conversations go. */
    @After
    public void clearChat() {
        // Logs in as m1001 and m1002 in turn and deletes every conversation listed while each is
        // logged in.
        for (String member : new String[] {"m1001", "m1002"}) {
            ChatManager.getInstance().login(member, null);
            for (String name : EMChatManager.getInstance().getAllConversations().keySet()) {
                EMChatManager.getInstance().deleteConversation(name);
            }
        }
        // Ends with no one logged in to the chat, the same state setUp leaves.
        EMChatManager.getInstance().logout(null);
    }

    /**
     * Polls the condition, idling the main looper between tries so that posted answers are
     * handled, and fails with "no answer in time" after 10 seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", condition.call());
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Logs in on the log-in screen, then opens the messages (menu 0) in the screen it starts. */
    private RootActivity logInToMessages(String user) throws Exception {
        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.login_user_name_edittext)).setText(user);
        ((EditText) account.findViewById(R.id.login_password_edittext)).setText("123456");
        account.findViewById(R.id.login_btn).performClick();
        // Once AccountActivity is finishing, the login reply has arrived and the intent for
        // RootActivity is queued.
        await(() -> account.isFinishing());
        Intent bind = new Intent(app, OnlineService.class);
        // Without this binder, RootActivity would bind OnlineService to a null binder under
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        Intent next = shadowOf(account).getNextStartedActivity();
        // RootActivity is built from the intent AccountActivity started, so it gets the extras
        // that the login put there.
        RootActivity root = Robolectric.buildActivity(RootActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((MainNavFragment) root.getSupportFragmentManager().findFragmentByTag(MainNavFragment.TAG)).selectMenu(0);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /**
     * Needs menu 0 to have been selected first; otherwise the WawaTongFragment lookup returns null
     * and getView() throws.
     */
    private static ListView messageList(RootActivity root) {
        WawaTongFragment messages = (WawaTongFragment) root.getSupportFragmentManager()
                .findFragmentByTag(WawaTongFragment.TAG);
        return (ListView) messages.getView().findViewById(R.id.listview);
    }

    private static void back(RootActivity root) {
        // Each back press pops one screen; the idle lets the fragment change commit before the
        // next lookup.
        root.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teacherDiscussesAHomeworkAndLogsOutOfTheChat() throws Exception {
        RootActivity root = logInToMessages("teacher1");
        // Logging in to the app also connects the chat service.
        assertTrue(ChatManager.getInstance().isConnected());
        FragmentManager fm = root.getSupportFragmentManager();
        // The homework button is outside the list's fragment, so it is found from the list's root
        // view.
        messageList(root).getRootView().findViewById(R.id.btn_homework).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView tasks = (ListView) fm.findFragmentByTag("AssignmentActivityToFragment").getView()
                .findViewById(R.id.listview);
        // The assignments come from the server, so the test waits until both entries have arrived.
        await(() -> tasks.getAdapter().getCount() == 2);
        View task = tasks.getAdapter().getView(0, null, tasks);
        assertEquals("Read chapter 1", text(task, R.id.item_title));
        task.findViewById(R.id.item_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChatFragment chat = (ChatFragment) fm.findFragmentByTag(ChatFragment.TAG);
        assertTrue(chat instanceof HomeworkChatFragment);
        assertEquals("Read chapter 1", text(chat.getView(), R.id.chat_title));
        assertEquals("Li Ming", text(chat.getView(), R.id.chat_header));
        EditText input = (EditText) chat.getView().findViewById(R.id.chat_input);
        // Each send clears the input. Both messages appear in the chat list, the last one with the
        // sender's nickname in text1 and its text in text2.
        for (String message : new String[] {"Is page 12 included?", "Yes, up to page 14"}) {
            input.setText(message);
            chat.getView().findViewById(R.id.chat_send).performClick();
        }
        ListView shown = (ListView) chat.getView().findViewById(R.id.chat_list);
        assertEquals(2, shown.getAdapter().getCount());
        View last = shown.getAdapter().getView(1, null, shown);
        assertEquals("Teacher Li", text(last, android.R.id.text1));
        assertEquals("Yes, up to page 14", text(last, android.R.id.text2));
        assertEquals("", input.getText().toString());

        // The first back press leaves the chat and the second leaves the assignments, which
        // returns to the messages list.
        back(root);
        back(root);
        ListView list = messageList(root);
        // The single row is the homework's conversation: its title, the last message prefixed by
        // the sender's nickname, and no unread badge, because this member wrote the messages.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Read chapter 1", text(row, R.id.item_title));
        assertEquals("Teacher Li: Yes, up to page 14", text(row, R.id.item_subtitle));
        assertEquals(View.GONE, row.findViewById(R.id.item_tips).getVisibility());

        ((MainNavFragment) fm.findFragmentByTag(MainNavFragment.TAG)).getUserAvatarView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out of the app also logs out of the chat and starts AccountActivity.
        root.findViewById(R.id.userinfo_logout_btn).performClick();
        assertFalse(ChatManager.getInstance().isLoggedIn());
        assertEquals(AccountActivity.class.getName(),
                shadowOf(root).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherMemberSeesTheDiscussionUnreadOpensItAndDeletesIt() throws Exception {
        // Xiao Wang's chat is held here when Teacher Li writes in the homework's group.
        ChatManager.getInstance().login("m1002", null);
        // The second login makes m1001 the sender. The group name and nickname set as attributes
        // are what the message list later shows as the row's title and sender.
        ChatManager.getInstance().login("m1001", null);
        for (String text : new String[] {"Is page 12 included?", "Yes, up to page 14"}) {
            EMMessage message = new EMMessage("hw1", EMConversationType.GroupChat, text);
            message.setAttribute("userNickname", "Teacher Li");
            message.setAttribute("groupName", "Read chapter 1");
            EMChatManager.getInstance().sendMessage(message, null);
        }
        // Logging out leaves the two messages for pupil1's session to find.
        EMChatManager.getInstance().logout(null);

        RootActivity root = logInToMessages("pupil1");
        ListView list = messageList(root);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Read chapter 1", text(row, R.id.item_title));
        // item_tips shows the unread count: 2, one for each message sent.
        assertEquals("2", text(row, R.id.item_tips));

        // Opening the conversation marks its messages read, so the badge is gone after going back.
        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment chat = (ChatFragment) root.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG);
        ListView shown = (ListView) chat.getView().findViewById(R.id.chat_list);
        assertEquals(2, shown.getAdapter().getCount());
        back(root);
        // The row is built again from the adapter to see its refreshed state.
        row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.item_tips).getVisibility());

        row.findViewById(R.id.common_item_delete).performClick();
        // idleFor moves the clock on by 300 ms so that delayed work of the delete runs before the
        // list and the conversation are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, list.getAdapter().getCount());
        assertNull(EMChatManager.getInstance().getAllConversations().get("hw1"));
    }

    private void signIn(String memberId) {
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        app.saveUserInfo(user);
    }

    @Test
    public void withoutAChatSessionTheDiscussionIsRefused() throws Exception {
        // Saving the member id skips the app login, so the chat service is never logged in.
        signIn("m1001");
        BackBaseActivity activity = Robolectric.buildActivity(BackBaseActivity.class,
                new Intent().putExtra("dest_window", "today_arrignment")).setup().get();
        final ListView tasks = (ListView) activity.findViewById(R.id.listview);
        await(() -> tasks.getAdapter().getCount() == 2);
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.item_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a chat session, the chat button shows the chat_service_not_works toast and adds
        // no ChatFragment.
        assertEquals(activity.getString(R.string.chat_service_not_works), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG));
    }

    /** The chat service answers a sending on its own thread; the screen shows the answer on its thread. */
    @Test
    public void answersFromTheServicesThreadReachTheScreen() throws Exception {
        signIn("m1001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ChatFragment chat = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("userId", "hxm1002");
        chat.setArguments(args);
        // commitNow attaches the fragment at once, so its view and input exist for the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        EditText input = (EditText) chat.getView().findViewById(R.id.chat_input);
        input.setText("Hello");
        final Throwable[] thrown = new Throwable[1];
        // Calls the send callbacks from a thread other than the main one. Any exception thrown
        // there is kept in thrown, to be asserted on the test thread after join.
        Thread service = new Thread(() -> {
            try {
                chat.onSuccess();
                chat.onError(1, "offline");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        service.start();
        service.join();
        // The callbacks' work posted to the main thread runs only here: the input is cleared and
        // the error toast is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        assertEquals("", input.getText().toString());
        assertEquals(activity.getString(R.string.chat_service_not_works), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogInElsewhereEndsTheChatAndGoesBackToLogIn() {
        signIn("m1001");
        ChatManager.getInstance().login("m1001", null);
        // With dialogType 1, setup already ends the chat session and clears the stored member,
        // before any button is pressed.
        ContactsChatDialogActivity activity = Robolectric.buildActivity(ContactsChatDialogActivity.class,
                new Intent().putExtra("dialogType", 1)).setup().get();
        assertFalse(ChatManager.getInstance().isLoggedIn());
        assertFalse(app.hasMemberId());
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_left_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with true as the default, so the assertion holds only when
        // AccountActivity is started with EXTRA_IS_LOGIN set to false.
        assertFalse(next.getBooleanExtra(AccountActivity.EXTRA_IS_LOGIN, true));
    }
}
