/*
 * Routes a back-button click to DraftActivity.onBackPressed, so the on-screen button behaves like
 * the system back key.
 */
package com.torvibex.app.wawaschool.draft;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DraftActivity activity;

    BackClickListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
