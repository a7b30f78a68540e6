/*
 * Handles taps on the slide share button: a slideType of 5 publishes directly, and any other type
 * opens the share popup anchored to that button.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {

    final SlideActivity activity;

    ShareButtonClickListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.slideType == 5) {
            activity.publish();
        } else {
            activity.shareHelper.showPopup(activity.slideManager.getShareButton());
        }
    }

}
