/*
 * Chat-library callback for publishing a course that posts a PublishSuccessRunnable or
 * PublishErrorRunnable to the manager's handler, so the toast runs on that handler's thread;
 * progress reports and error details are ignored.
 */
package com.torvibex.app.wawaschool.course.net;

import com.easemob.EMCallBack;

class PublishCourseCallback implements EMCallBack {
    final UploadCourseManager manager;

    PublishCourseCallback(UploadCourseManager uploadCourseManager) {
        this.manager = uploadCourseManager;
    }

    @Override
    public void onError(int code, String error) {
        manager.handler.post(new PublishErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        manager.handler.post(new PublishSuccessRunnable(this));
    }
}
