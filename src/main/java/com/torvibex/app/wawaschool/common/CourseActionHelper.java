package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.app.Dialog;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.course.views.CourseDetailDialog;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Course actions started from lists and the player: collecting a course into the member's
 * collection.
 */
public class CourseActionHelper {
    Activity context;
    Dialog progressDialog;

    public CourseActionHelper(Activity context) {
        this.context = context;
    }

    /** Shows the course's details (title, author, description) in the course detail dialog. */
    public void showCourseDetails(CourseInfo courseInfo) {
        new CourseDetailDialog(context, null, courseInfo, null).show();
    }

    public void collect(CourseInfo courseInfo) {
        collectCourse(courseInfo);
    }

    /** Saves the course into the signed-in member's collection; nothing is sent without a member. */
    public void collectCourse(CourseInfo courseInfo) {
        UserInfo userInfo = ((MyApplication) context.getApplication()).getUserInfo();
        if (courseInfo == null || userInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", userInfo.getMemberId());
        params.put("MicroID", courseInfo.getMicroId());
        params.put("ResourceType", String.valueOf(courseInfo.getResourceType()));
        params.put("Title", courseInfo.getNickname());
        params.put("Thumbnail", courseInfo.getImgurl());
        params.put("Resourceurl", courseInfo.getResourceurl());
        params.put("Description", courseInfo.getDescription());
        params.put("Code", courseInfo.getCode());
        params.put("Point", courseInfo.getPoint());
        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
                "http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/SaveCollect", params,
                new CollectResultListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(context);
        progressDialog = DialogHelper.getInstance(context).showLoadingDialog(0);
    }

    /**
     * A course opened from a notice (index 2), a homework (3) or a day review (4): the item given
     * by info.label is reported read, as SlideLauncher does for a slide.
     */
    public void requestCourseInfo(int courseId, ItemInfo info) {
        UserInfo userInfo = ((MyApplication) context.getApplication()).getUserInfo();
        if (info == null || info.label == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (userInfo != null) {
            params.put("MemberId", userInfo.getMemberId());
        }
        params.put("Type", String.valueOf(info.index));
        params.put("Id", info.label);
        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
                "http://api.example/api/mobile/WorkSpace/IsRead/IsRead/SetRead", params,
                new com.duowan.mobile.netroid.Listener<String>() {
                });
        request.addHeader("Accept-Encoding", "*");
        request.start(context);
    }
}
