/*
 * Click handler that asks the SendActivity to open its attachment, reading mAttachmentPath at the
 * moment of the click.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class SendAttachmentClickListener implements View.OnClickListener {

    final SendActivity activity;

    SendAttachmentClickListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.openAttachment(activity.mAttachmentPath);

    }

}
