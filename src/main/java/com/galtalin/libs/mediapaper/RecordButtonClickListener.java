/*
 * Toggles recording with a single button. With no recorder it starts recording; otherwise it
 * stops, reports mPath to the finish listener and dismisses the dialog after a delay.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener
{

    RecordButtonClickListener(RecordDialog recorddialog)
    {
        super();
        dialog = recorddialog;
    }

    public void onClick(View view)
    {
        // A null mMediaRecorder01 is read as idle, so this field alone picks start or stop.
        if (dialog.mMediaRecorder01 == null)
        {
            dialog.startRecord();
        } else
        {
            dialog.stopRecord();
            if (dialog.mRecordFinishListener != null)
            {
                dialog.mRecordFinishListener.onRecordFinished(dialog.mPath);
            }
            // Posted to the clicked view's queue with a 500 ms delay.
            view.postDelayed(new DismissRecordDialogTask(this), 500L);
        }
    }

    final RecordDialog dialog;
}
