/*
 * Click handler that asks the EditActivity to open its attachment, reading mAttachmentPath at the
 * moment of the click.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class EditAttachmentClickListener implements View.OnClickListener {

    final EditActivity activity;

    EditAttachmentClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.openAttachment(activity.mAttachmentPath);

    }

}
