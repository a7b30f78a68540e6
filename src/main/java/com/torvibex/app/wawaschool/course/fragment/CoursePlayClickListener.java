/*
 * Starts playback of a tapped course through IntentHelper.playCourseWithCallback with a null
 * callback. The owner's isSharePending flag is set before the call and blocks further taps while
 * it stays true. This listener never clears the flag.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CoursePlayClickListener  implements View.OnClickListener {
    final CourseListAdapter owner;

    CoursePlayClickListener(CourseListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CourseInfo item = (CourseInfo) v.getTag();
        if (item != null && !owner.owner.isSharePending) {
            owner.owner.isSharePending = true;
            IntentHelper.playCourseWithCallback(owner.owner.getActivity(),
                    item, null);
        }
    }
}
