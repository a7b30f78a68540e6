/*
 * Links a finished file upload to the personal space save. A null upload result hides the
 * activity's loading view and reports an error with a null argument to the listener, if there is
 * one. A non-null result is posted through SlideUploadHelper with the stored title, type and
 * listener.
 */
package com.torvibex.app.wawaschool.slide;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;

class SlideUploadCallback implements UploadCallback {

    final SlideActivity activity;
    private final String      title;
    private final int         type;
    private final Listener    listener;

    SlideUploadCallback(SlideActivity activity, String title, int type,
            Listener listener) {
        super();
        this.activity = activity;
        this.title = title;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onUploadResult(UploadCHWResult result) {
        if (result == null) {
            activity.hideLoading();
            if (listener != null) {
                listener.onError(null);
            }
        }
        else {
            SlideUploadHelper.uploadPersonalSpace(activity, title, result,
                    type, listener);
        }
    }
}
