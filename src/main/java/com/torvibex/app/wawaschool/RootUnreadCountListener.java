/*
 * Badge listener that forwards unread counts for typeId 0 to slot 0 of the navigation fragment.
 * Other type ids, or a missing navFragment, are ignored.
 */
package com.torvibex.app.wawaschool;

class RootUnreadCountListener implements BadgeListener {
    final RootActivity activity;

    RootUnreadCountListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateBadge(int typeId, int unreadCount) {
        if (null != activity.navFragment && typeId == 0) {
            activity.navFragment.updateNewCount(0, unreadCount);
        }
    }
}
