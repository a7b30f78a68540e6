/*
 * Runnable that, when run, dismisses the dialog held by the given record-button listener.
 */
package com.galtalin.libs.mediapaper;

class DismissRecordDialogTask implements Runnable
{

    DismissRecordDialogTask(RecordButtonClickListener recordbuttonclicklistener)
    {
        super();
        listener = recordbuttonclicklistener;
    }

    public void run()
    {
        // RecordButtonClickListener posts this 500 ms after it stops a recording.
        listener.dialog.dismiss();
    }

    final RecordButtonClickListener listener;
}
