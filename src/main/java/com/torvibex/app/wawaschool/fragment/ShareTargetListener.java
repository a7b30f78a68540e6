/*
 * Share popup callback that passes the chosen target, the popup and its parameters to
 * PublishResourceFragment.shareTo, using the activity of the fragment held by the owning
 * ShareEntryCallback.
 */
package com.torvibex.app.wawaschool.fragment;

import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareParams;

class ShareTargetListener implements ShareCallback {
    final ShareEntryCallback owner;

    private final ShareController shareDialog;
    private final ShareParams shareParams;

    ShareTargetListener(ShareEntryCallback owner, ShareController shareDialog, ShareParams shareParams) {
        this.owner = owner;
        this.shareDialog = shareDialog;
        this.shareParams = shareParams;
    }

    @Override
    public void onShare(int target) {
        PublishResourceFragment.shareTo(owner.fragment.getActivity(), shareDialog, target, shareParams);
    }
}
