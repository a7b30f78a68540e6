/*
 * Netroid listener that reports an upload to the personal space as toasts through the manager: a
 * success toast for any non-null response, and an error toast after the base class handles a
 * failure.
 */
package com.torvibex.app.wawaschool.course.net;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

class PersonalSpaceUploadListener extends Listener {
    final UploadCourseManager manager;

    PersonalSpaceUploadListener(UploadCourseManager uploadCourseManager) {
        super();
        this.manager = uploadCourseManager;
    }

    public void showUploadResult(String result) {
        if (result != null)
            manager.showToast(manager.mContext, R.string.upload_course_to_personalspace_ok);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        manager.showToast(manager.mContext, R.string.upload_course_to_personalspace_error);
    }

    @Override
    public void onSuccess(Object resp) {
        // The response is cast to String, so a response of any other type throws
        // ClassCastException here.
        showUploadResult((String) resp);
    }
}
