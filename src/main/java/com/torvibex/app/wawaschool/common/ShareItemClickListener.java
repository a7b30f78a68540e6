/*
 * Closes the open share popup, then passes the clicked row position and the manager's current
 * share data to SharePopupManager.shareTo.
 */
package com.torvibex.app.wawaschool.common;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePopupManager owner;

    ShareItemClickListener(SharePopupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (owner.sharePopup != null) {
            owner.sharePopup.dismiss();
        }

        owner.shareTo(i, owner.shareData);
    }
}
