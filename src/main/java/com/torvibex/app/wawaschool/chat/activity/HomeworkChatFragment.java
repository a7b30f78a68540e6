package com.torvibex.app.wawaschool.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * The discussion of a homework: the chat of its group (chatType 2, groupId, groupName), with the
 * homework's sender and sending time above the messages.
 */
public class HomeworkChatFragment extends ChatFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(args.getString("senderName"))) {
            text.append(args.getString("senderName"));
        }
        if (!TextUtils.isEmpty(args.getString("sendTime"))) {
            text.append(text.length() > 0 ? "  " : "").append(args.getString("sendTime").replace('T', ' '));
        }
        TextView header = (TextView) getView().findViewById(R.id.chat_header);
        header.setText(text);
        header.setVisibility(text.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
