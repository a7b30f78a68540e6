/*
 * Forwards a click on the view it is attached to as a collect action to the paper's feedback
 * handler.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

class CollectClickListener
    implements android.view.View.OnClickListener
{

    CollectClickListener(MediaPaper mediapaper)
    {
        super();
        paper = mediapaper;
    }

    public void onClick(View view)
    {
        // mFeedbackHandler must be set before any click arrives.
        paper.mFeedbackHandler.onCollectClick();
    }

    final MediaPaper paper;
}
