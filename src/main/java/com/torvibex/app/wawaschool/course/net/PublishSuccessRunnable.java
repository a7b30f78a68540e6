/*
 * Runnable posted by PublishCourseCallback.onSuccess that shows the publish-ok toast through the
 * callback's manager and context.
 */
package com.torvibex.app.wawaschool.course.net;

import com.galtalin.apps.weike.wawaweike.R;

class PublishSuccessRunnable implements Runnable {
    final PublishCourseCallback callback;

    PublishSuccessRunnable(PublishCourseCallback courseCallback) {
        this.callback = courseCallback;
    }

    @Override
    public void run() {
        this.callback.manager.showToast(this.callback.manager.mContext, R.string.publish_course_ok);
    }
}
