/*
 * Connects the slide editor's upload dialog to SlideActivity. Cancel closes the activity, while
 * confirm and save-draft both call save with the chosen dates and differ only in the
 * uploadOnFinish flag.
 */
package com.torvibex.app.wawaschool.slide;

class SlideEditorCallbackImpl implements UploadDialogHandler {
    final SlideActivity activity;

    SlideEditorCallbackImpl(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onConfirm(String startDate, String endDate) {
        // The flag is set before save so that save already sees the new value.
        activity.uploadOnFinish = true;
        activity.save(startDate, endDate);
    }

    @Override
    public void onSaveDraft(String startDate, String endDate) {
        activity.uploadOnFinish = false;
        activity.save(startDate, endDate);
    }
}
