/*
 * When the paper's dialog is cancelled, it clears the paper's dlg reference and tells mPaperManger
 * that the insert at mInsertPos was cancelled.
 */
package com.galtalin.libs.mediapaper;

import android.content.DialogInterface;

class PaperCancelListener implements DialogInterface.OnCancelListener {

    PaperCancelListener(MediaPaper mediapaper) {
        super();
        paper = mediapaper;
    }

    public void onCancel(DialogInterface dialoginterface) {
        // Cleared first, so the paper no longer holds the cancelled dialog.
        paper.dlg = null;
        paper.mPaperManger.onInsertCanceled(paper.mInsertPos);
    }

    final MediaPaper paper;
}
