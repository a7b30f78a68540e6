/*
 * Long-click handler that offers to delete the SendActivity's attachment.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;

class SendAttachmentLongClickListener implements View.OnLongClickListener {

    final SendActivity activity;
    SendAttachmentLongClickListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // With no attachment path nothing happens, yet returning true still consumes the long
        // press.
        if (!TextUtils.isEmpty(activity.mAttachmentPath)) {
            activity.showAttachmentDeleteDialog();
        }
        return true;
    }

}
