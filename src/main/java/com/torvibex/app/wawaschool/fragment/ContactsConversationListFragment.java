/*
 * Lists chat conversations. onActivityCreated builds a ConversationHelper, sets this fragment as
 * its network listener and asks it to load once. onSuccess then turns the returned items into
 * rows. The QR code button of the reused group-members layout is hidden because this screen does
 * not use it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.chat.helper.ConversationHelper;
import com.torvibex.app.wawaschool.chat.helper.ConversationItem;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's chat conversations, newest first as the chat service holds them.
 */
public class ContactsConversationListFragment extends ContactsListFragment {
    public static final String TAG = ContactsConversationListFragment.class.getSimpleName();

    ConversationHelper conversationHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_group_members, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.friend_details_qrcode).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.conversations);
        conversationHelper = new ConversationHelper(getActivity());
        AdapterView listView = (AdapterView) findViewById(R.id.contacts_list_view);
        setCurrAdapterViewHelper(listView, new ConversationAdapterHelper(this, getActivity(), listView,
                R.layout.contacts_conversation_item));
        conversationHelper.setNetBackListener(this);
        // Loading happens only here, not in onResume, so the list is not fetched again when the
        // screen returns.
        loadConversations();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Back finishes the hosting activity rather than popping a fragment.
            getActivity().finish();
        }
    }

    void loadConversations() {
        conversationHelper.loadConversations(this);
    }

    /** Rows hold the conversations of the items. */
    @Override
    public void onSuccess(Object result) {
        List<Object> conversations = new ArrayList<Object>();
        // The cast expects a list of ConversationItem. Each item is reduced to its conversation,
        // and the order of the result is kept.
        for (ConversationItem item : (List<ConversationItem>) result) {
            conversations.add(item.conversation);
        }
        getCurrAdapterViewHelper().setData(conversations);
    }
}
