/*
 * Compares ConversationItem and MessageDTO entries by their time values, so that a mixed list in
 * WawaTongFragment sorts in descending time order. Equal times compare as 0.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.chat.helper.ConversationItem;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import java.util.Comparator;

// Orders conversations and messages by time, newest first.
class MessageTimeComparator implements Comparator<Object> {
    final WawaTongFragment outerFragment;

    MessageTimeComparator(WawaTongFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // -1 is only a starting value, because every branch below overwrites it.
        int result = -1;
        if (o1 instanceof ConversationItem && o2 instanceof ConversationItem) {
            // Example: times 200 and 100 give -1, placing the 200 item first; swapped, they give
            // 1.
            result = (((ConversationItem) o1).time > ((ConversationItem) o2).time ? -1
                    : (((ConversationItem) o1).time < ((ConversationItem) o2).time ? 1 : 0));
        } else if (o1 instanceof ConversationItem && o2 instanceof MessageDTO) {
            result = (((ConversationItem) o1).time > ((MessageDTO) o2).getTime() ? -1
                    : (((ConversationItem) o1).time < ((MessageDTO) o2).getTime() ? 1 : 0));
        } else if (o1 instanceof MessageDTO && o2 instanceof ConversationItem) {
            result = (((MessageDTO) o1).getTime() > ((ConversationItem) o2).time ? -1
                    : (((MessageDTO) o1).getTime() < ((ConversationItem) o2).time ? 1 : 0));
        } else {
            // Every pair outside the three checked combinations is cast to MessageDTO here. An
            // object of any other type throws ClassCastException, and a null argument throws
            // NullPointerException.
            result = (
                    ((MessageDTO) o1).getTime() > ((MessageDTO) o2).getTime() ? -1
                    : (((MessageDTO) o1).getTime() < ((MessageDTO) o2).getTime() ? 1 : 0));
        }
        return result;
    }
}
