/*
 * Receives the upload dialog's two option button clicks, which carry no text.
 */
package com.torvibex.app.wawaschool.slide;

public interface UploadDialogListener {

    public void onConfirm();

    public void onCancel();
}
