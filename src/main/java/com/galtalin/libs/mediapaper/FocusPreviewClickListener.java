/*
 * Click handler that gives focus to a clicked text field, or starts the media preview for a
 * clicked media frame using the frame and its view id.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;
import android.widget.EditText;

class FocusPreviewClickListener implements View.OnClickListener {

    final MediaPaper paper;

    FocusPreviewClickListener(MediaPaper owner) {
        paper = owner;
    }

    @Override
    public void onClick(View v) {

        // Clicks on the date bar are ignored
        if (v.equals(paper.mPaperDateLinear)) {
            return;
        }

        // Focusability is set before requestFocus because requestFocus fails on a view that cannot
        // take focus. Views that are neither text fields nor media frames are ignored.
        if (v instanceof EditText) {
            v.setFocusableInTouchMode(true);
            v.setFocusable(true);
            v.requestFocus();
        } else {
            if (v instanceof MediaFrame) {
                paper.startMediasPreview((MediaFrame) v, v.getId());
            }
        }

    }

}
