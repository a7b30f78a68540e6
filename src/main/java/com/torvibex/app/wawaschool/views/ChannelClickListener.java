/*
 * Forwards a tap on a channel view to the ChannelView's listener, together with the ChannelItem at
 * the index stored in the view's tag. The call is skipped when the item list is empty or null,
 * when the index is past its end, or when no listener is set.
 */
package com.torvibex.app.wawaschool.views;

import android.view.View;

class ChannelClickListener implements View.OnClickListener {

    final ChannelView channelView;

    ChannelClickListener(ChannelView channelView) {
        this.channelView = channelView;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a boxed Integer index; it is unboxed here before any checks run.
        int index =(Integer) v.getTag();
        if (channelView.channelItems != null && channelView.channelItems.size() > 0) {
            if (index < channelView.channelItems.size()) {
                ChannelView.ChannelItem item = (ChannelView.ChannelItem) channelView.channelItems.get(index);
                if (channelView.listener != null) {
                    channelView.listener.onChannelClick(index, item);
                }
            }
        }
    }
}
