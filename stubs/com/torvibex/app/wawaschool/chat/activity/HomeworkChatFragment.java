/*
 * Stand-in for the chat SDK's homework conversation screen (the chat server cannot be had).
 */
package com.torvibex.app.wawaschool.chat.activity;

public class HomeworkChatFragment extends ChatFragment {
}
