/*
 * Shares the news item chosen by NewsShareClickListener to the tapped target, then closes the
 * popup; both are reached through the parent listener's helper.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;
import android.widget.AdapterView;

class SharePopupItemClickListener implements AdapterView.OnItemClickListener {
    final NewsShareClickListener parent;
    SharePopupItemClickListener(NewsShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent1, View view, int position, long id) {
        // mSelectData was set by the parent listener just before it showed this popup.
        parent.helper.shareTo(parent.helper.mSelectData, position);
        parent.helper.sharePopupView.dismiss();
    }
}
