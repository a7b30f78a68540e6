/*
 * After a read-count commit succeeds, logs the raw response and broadcasts a CommitReadCountOk
 * intent through the helper's context. The intent carries the resource id as a string and
 * ResourceType 1. Errors only reach the Listener superclass.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Intent;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class CommitReadCountListener extends Listener {
    private final int resourceId;
    final CourseActionHelper helper;

    CommitReadCountListener(CourseActionHelper helper, int resourceId) {
        this.helper = helper;
        this.resourceId = resourceId;
    }

    public void handleResponse(String response) {
        LogUtils.d("WawaCourseUtils", "json = " + response);

        //发送广播消息
        Intent intent = new Intent("CommitReadCountOk");
        intent.putExtra("Id", String.valueOf(resourceId));
        intent.putExtra("ResourceType", 1);
        // Without a context the broadcast is skipped and the response is only logged.
        if (helper.context != null) {
            helper.context.sendBroadcast(intent);
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }
}
