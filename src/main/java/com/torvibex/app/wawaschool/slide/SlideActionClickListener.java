/*
 * Reopens the upload dialog on a view click, prefilled with the title and content the activity
 * currently holds.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

class SlideActionClickListener implements View.OnClickListener {

    final SlideActivity activity;

    SlideActionClickListener(SlideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUploadDialog(activity.title, activity.content);
    }
}
