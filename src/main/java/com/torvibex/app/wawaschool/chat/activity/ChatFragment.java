/*
 * Builds a one-conversation chat screen on EMChatManager. onActivityCreated reads the arguments,
 * binds the views and fetches the conversation. refresh reloads the list from that conversation.
 * sendText posts a message with this fragment as the callback, and both onSuccess and onError go
 * through showAnswer. refresh and sendText need the conversation field, which is set in
 * onActivityCreated, so that method must run first; subclasses read the views after calling super.
 */
package com.torvibex.app.wawaschool.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

/**
 * One conversation: its messages, oldest first, and a box to send a text. The arguments name it:
 * chatType 2 with groupId and groupName for a group, else userId and userNickname for a user.
 * Opening it marks its messages read.
 */
public class ChatFragment extends Fragment implements View.OnClickListener, EMCallBack {
    public static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Values of the chatType argument; any other value, or no value, gives a one-to-one chat.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    EMConversation conversation;
    private EMConversationType chatType;
    private String toChatUsername;
    private String title;
    private ListView listView;
    private EditText inputView;
    private MessageListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // The arguments must be present here. The CHATTYPE_SINGLE default makes a missing chatType
        // a user chat.
        if (args.getInt("chatType", CHATTYPE_SINGLE) == CHATTYPE_GROUP) {
            chatType = EMConversationType.GroupChat;
            toChatUsername = args.getString("groupId");
            title = args.getString("groupName");
        } else {
            chatType = EMConversationType.Chat;
            toChatUsername = args.getString("userId");
            title = args.getString("userNickname");
        }
        ((TextView) getView().findViewById(R.id.chat_title))
                .setText(TextUtils.isEmpty(title) ? toChatUsername : title);
        listView = (ListView) getView().findViewById(R.id.chat_list);
        inputView = (EditText) getView().findViewById(R.id.chat_input);
        getView().findViewById(R.id.chat_send).setOnClickListener(this);
        adapter = new MessageListAdapter(getActivity());
        listView.setAdapter(adapter);

        // The same id string names either a group or a user; the type argument tells the service
        // which one.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername, chatType);
        conversation.resetUnreadMsgCount();
        refresh();
    }

    /** Shows the conversation's messages, the last one in view. */
    void refresh() {
        // The list is rebuilt from all messages on each call, not appended to. With three
        // messages, selection 2 scrolls the last one into view.
        adapter.clear();
        adapter.addAll(conversation.getAllMessages());
        listView.setSelection(adapter.getCount() - 1);
    }

    /** Sends the text typed, signed with the member's nickname (and the group's name). */
    void sendText(String text) {
        // The text goes to the same id and type the conversation was opened with.
        EMMessage message = new EMMessage(toChatUsername, chatType, text);
        UserInfo userInfo = ((MyApplication) getActivity().getApplication()).getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
            // The attribute travels with the message; MessageListAdapter shows it as the sender's
            // name and falls back to the sender id when it is absent.
            message.setAttribute("userNickname", userInfo.getNickName());
        }
        if (chatType == EMConversationType.GroupChat && !TextUtils.isEmpty(title)) {
            message.setAttribute("groupName", title);
        }
        // The service reports the outcome through this fragment's onSuccess or onError.
        EMChatManager.getInstance().sendMessage(message, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_send) {
            // The text is trimmed, so input made only of spaces sends nothing and stays in the
            // box.
            String text = inputView.getText().toString().trim();
            if (text.length() > 0) {
                sendText(text);
            }
        }
    }

    @Override
    public void onSuccess() {
        showAnswer(true);
    }

    @Override
    public void onError(int code, String message) {
        showAnswer(false);
    }

    /**
     * The chat service may answer on its own thread, so the screen is changed on the UI thread:
     * a message sent clears the box and shows the messages, a failure says so.
     */
    private void showAnswer(final boolean sent) {
        // If the fragment is already detached, nothing is posted.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the fragment may detach between posting the runnable
                    // and its run.
                    if (getActivity() == null) {
                        return;
                    }
                    if (sent) {
                        // The box is cleared only on success, so a text that failed stays in it.
                        inputView.setText("");
                        refresh();
                    } else {
                        Toast.makeText(getActivity(), R.string.chat_service_not_works, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Progress reports are not shown.
     */
    @Override
    public void onProgress(int progress, String status) {
    }

    /** A message row: who sent it, and its text. */
    static class MessageListAdapter extends ArrayAdapter<EMMessage> {
        MessageListAdapter(Context context) {
            // simple_list_item_2 has two lines, text1 and text2. Naming text1 lets the base
            // adapter fill it first, and getView then overwrites both lines.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            EMMessage message = getItem(position);
            String sender;
            try {
                // When reading the attribute throws, the sender's chat id is shown instead.
                sender = message.getStringAttribute("userNickname");
            } catch (EaseMobException e) {
                sender = message.getFrom();
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(sender);
            ((TextView) view.findViewById(android.R.id.text2)).setText(message.getBody());
            return view;
        }
    }
}
