/*
 * Stand-in for the chat SDK's conversation screen (the chat server cannot be had): an empty
 * fragment.
 */
package com.torvibex.app.wawaschool.chat.activity;

import android.support.v4.app.Fragment;

public class ChatFragment extends Fragment {
    public static final String TAG = ChatFragment.class.getSimpleName();
}
