/*
 * Click handler that forwards each click to the paper's feedback handler through onFeedbackClick.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final MediaPaper paper;

    FeedbackClickListener(MediaPaper owner) {
        paper = owner;

    }

    @Override
    public void onClick(View v) {
        paper.mFeedbackHandler.onFeedbackClick();
    }

}
