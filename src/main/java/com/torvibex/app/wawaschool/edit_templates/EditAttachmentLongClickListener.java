/*
 * Long-click handler that offers to delete the EditActivity's attachment.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;

class EditAttachmentLongClickListener implements View.OnLongClickListener {

    final EditActivity activity;
    EditAttachmentLongClickListener(EditActivity activity) {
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
