/*
 * Forwards a click on the view it is attached to as a publish action to the paper's feedback
 * handler.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

class PublishClickListener
    implements android.view.View.OnClickListener
{

    PublishClickListener(MediaPaper mediapaper)
    {
        super();
        paper = mediapaper;
    }

    public void onClick(View view)
    {
        // mFeedbackHandler must be set before any click arrives.
        paper.mFeedbackHandler.onPublishClick();
    }

    final MediaPaper paper;
}
