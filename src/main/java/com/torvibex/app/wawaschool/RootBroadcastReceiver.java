/*
 * Routes broadcasts sent to RootActivity by comparing the intent action with four fixed strings;
 * any other action, including null, is ignored. A locale change finishes the other activities in
 * the activity stack. A push-message update refreshes the message views. A collection request
 * copies CollectParams into a CourseInfo for CourseActionHelper. A share request opens the
 * contacts picker with the SharedResource.
 */
package com.torvibex.app.wawaschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.SharedResource;

class RootBroadcastReceiver extends BroadcastReceiver {
    final RootActivity activity;

    RootBroadcastReceiver(RootActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // The constant is compared against the action, so a null action returns false here instead
        // of throwing.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            activity.getActivityStack().finishOtherActivities();
        }
        else if ("Update_PushMessage_Views".equals(intent.getAction())) {
            activity.refreshMessageViews();
        }
        else if ("course_action_collection".equals(intent.getAction())) {
            CollectParams collectParams = (CollectParams) intent.getParcelableExtra(
                    "collectParams");
            // A collection broadcast without the "collectParams" extra is dropped.
            if(collectParams != null) {
                // Each CollectParams field is copied one to one into CourseInfo, the type
                // collectCourse takes.
                CourseInfo courseInfo = new CourseInfo();
                courseInfo.setMicroId(collectParams.microId);
                courseInfo.setImgurl(collectParams.imgUrl);
                courseInfo.setNickname(collectParams.nickname);
                courseInfo.setResourceType(collectParams.resourceType);
                courseInfo.setCode(collectParams.code);
                courseInfo.setDescription(collectParams.description);
                courseInfo.setPoint(collectParams.point);
                courseInfo.setResourceurl(collectParams.resourceUrl);
                new CourseActionHelper(activity).collectCourse(courseInfo);
            }
        }
        else if ("course_action_share".equals(intent.getAction())) {
            SharedResource sharedResource = (SharedResource) intent.getParcelableExtra(
                    "sharedResource");
            // A share broadcast without the "sharedResource" extra is dropped.
            if (sharedResource != null) {
                PublishResourceFragment.enterContactsPickerActivity(activity, sharedResource);
            }
        }
    }
}
