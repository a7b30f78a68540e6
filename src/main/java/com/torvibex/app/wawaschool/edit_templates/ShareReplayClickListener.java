/*
 * Click handler that calls replayShare on its ShareReplayTemplatesHelper when tapped.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class ShareReplayClickListener implements View.OnClickListener {

    final ShareReplayTemplatesHelper helper;

    ShareReplayClickListener(ShareReplayTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.replayShare();
    }

}
