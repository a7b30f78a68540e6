/*
 * Turns a tap into a request to collect a course. It copies the activity's collectParams fields
 * into a new CourseInfo and passes that to CourseActionHelper.collectCourse. While collectParams
 * is null, a tap does nothing.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class SlideCourseClickListener implements View.OnClickListener {

    final SlideActivity activity;

    SlideCourseClickListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.collectParams != null) {
            // A new CourseInfo is filled on every tap, so it reflects whatever collectParams holds
            // at that moment.
            CourseInfo courseInfo2Collect = new CourseInfo();
            courseInfo2Collect.setMicroId(activity.collectParams.microId);
            courseInfo2Collect.setImgurl(activity.collectParams.imgUrl);
            courseInfo2Collect.setNickname(activity.collectParams.nickname);
            courseInfo2Collect.setCode(activity.collectParams.code);
            courseInfo2Collect.setDescription(activity.collectParams.description);
            courseInfo2Collect.setResourceurl(activity.collectParams.resourceUrl);
            courseInfo2Collect.setResourceType(activity.collectParams.resourceType);
            // A new helper is created for each tap, using the activity as its context.
            new CourseActionHelper(activity).collectCourse(courseInfo2Collect);
        }
    }
}
