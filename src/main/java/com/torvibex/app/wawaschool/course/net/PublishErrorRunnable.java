/*
 * Runnable posted by PublishCourseCallback.onError that shows the publish-error toast through the
 * callback's manager and context.
 */
package com.torvibex.app.wawaschool.course.net;

import com.galtalin.apps.weike.wawaweike.R;

class PublishErrorRunnable implements Runnable {
    final PublishCourseCallback callback;

    PublishErrorRunnable(PublishCourseCallback courseCallback) {
        this.callback = courseCallback;
    }

    @Override
    public void run() {
        this.callback.manager.showToast(this.callback.manager.mContext, R.string.publish_course_error);
    }
}
