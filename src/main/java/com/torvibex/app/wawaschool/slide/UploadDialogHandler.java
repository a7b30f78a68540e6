/*
 * Receives the upload dialog's draft, confirm or cancel outcome, the first two with the entered
 * text.
 */
package com.torvibex.app.wawaschool.slide;

public interface UploadDialogHandler {

    public void onSaveDraft(String title, String content);

    public void onConfirm(String title, String content);

    public void onCancel();
}
