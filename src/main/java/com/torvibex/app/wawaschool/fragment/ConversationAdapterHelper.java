/*
 * Binds each row of the conversation list to an EMConversation taken from the adapter, and opens
 * that conversation when its row is tapped. getView shows the peer's avatar, a title read from the
 * last message and a digest of that message with smileys rendered, and keeps the conversation in
 * the row's ViewHolder tag. onItemClick uses that tag to find the matching ConversationItem in the
 * fragment's conversationHelper. loadData passes refreshing back to the fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.torvibex.app.wawaschool.chat.helper.ConversationHelper;
import com.torvibex.app.wawaschool.chat.helper.ConversationItem;
import com.torvibex.app.wawaschool.chat.utils.AvatarLoader;
import com.torvibex.app.wawaschool.chat.utils.SmileUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.apps.weike.wawaweike.R;

class ConversationAdapterHelper extends AdapterViewHelper {

    final ContactsConversationListFragment conversationFragment;

    ConversationAdapterHelper(ContactsConversationListFragment fragment, Context context, AdapterView view, int id) {
        super(context, view, id);
        this.conversationFragment = fragment;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The superclass supplies the row, possibly a recycled one whose tag still holds a
        // ViewHolder from an earlier position.
        convertView = super.getView(pos, convertView, parent);
        EMConversation conversation = (EMConversation) getDataAdapter().getItem(pos);
        if (conversation != null) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
            }
            // The holder is rebound to this position's conversation so a later tap opens the
            // conversation now shown, not the one the recycled row showed before.
            holder.data = conversation;
            ImageView iv = (ImageView) convertView.findViewById(R.id.contacts_conversation_item_icon);
            if (iv != null) {
                AvatarLoader.loadAvatar(conversationFragment.getActivity(), conversation.getUserName(), iv);
            }
            EMMessage lastMessage = null;
            // A conversation with no messages leaves lastMessage null, which gives an empty title.
            if (conversation.getMsgCount() != 0)
                lastMessage = conversation.getLastMessage();
            TextView titleTv = (TextView) convertView.findViewById(R.id.contacts_conversation_item_title);
            if (titleTv != null) {
                try {
                    // The title is the nickname stored as a string attribute on the last message;
                    // if the attribute can't be read the title is set to empty so text from a
                    // recycled row doesn't linger.
                    titleTv.setText(lastMessage != null ? lastMessage.getStringAttribute("userNickname") : "");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    titleTv.setText("");
                }
            }
            TextView subtitleTv = (TextView) convertView.findViewById(R.id.contacts_conversation_item_subtitle);
            if (subtitleTv != null) {
                // The smiley text is set as SPANNABLE so its spans are kept by the TextView.
                subtitleTv.setText(SmileUtils.getSmiledText(conversationFragment.getActivity(), ConversationHelper.getMessageDigest(conversationFragment.getActivity(), lastMessage)), TextView.BufferType.SPANNABLE);
            }
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView listView, View view, int itemIndex, long itemId) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            // Rows hold the EMConversation itself: its item is looked up among the helper's.
            for (ConversationItem item : conversationFragment.conversationHelper.getConversationItems()) {
                // Matching is by reference, so the row must hold the very EMConversation object
                // the helper's item wraps.
                if (item.conversation == holder.data) {
                    conversationFragment.conversationHelper.openConversation(conversationFragment.getActivity(), item);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Reloading is left to the fragment, which owns the conversation list.
        conversationFragment.loadConversations();
    }
}
