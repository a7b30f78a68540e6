/*
 * Callback that receives a string when recording finishes; RecordButtonClickListener passes the
 * dialog's mPath.
 */
package com.galtalin.libs.mediapaper;

public interface OnRecordFinishListener
{

    public abstract void onRecordFinished(String s);
}
