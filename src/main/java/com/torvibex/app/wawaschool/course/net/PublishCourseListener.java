/*
 * Netroid listener for the publish request: any non-null response string shows the publish-ok
 * toast, and an error shows the publish-error toast after the base class handles it.
 */
package com.torvibex.app.wawaschool.course.net;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

class PublishCourseListener extends Listener {
    final UploadCourseManager manager;

    PublishCourseListener(UploadCourseManager uploadCourseManager) {
        super();
        this.manager = uploadCourseManager;
    }

    public void showPublishResult(String result) {
        if (result != null)
            manager.showToast(manager.mContext, R.string.publish_course_ok);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        manager.showToast(manager.mContext, R.string.publish_course_error);
    }

    @Override
    public void onSuccess(Object resp) {
        // The response is cast to String, so any other response type throws ClassCastException
        // here.
        showPublishResult((String) resp);
    }
}
