/*
 * Network callback for a lesson detail request. On success, the response string is parsed into
 * LessonDetail on LessonDetailFragment and the fragment's views are refreshed. The loading dialog
 * is dismissed in onFinish.
 */
package com.torvibex.app.wawaschool.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.LessonDetail;

class LessonDetailListener extends Listener {
    final LessonDetailFragment fragment;

    LessonDetailListener(LessonDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Views are refreshed even when parsing fails, so they show whatever detail data the fragment
     * already held.
     */
    public void parseLessonDetail(String response) {
        try {
            Log.i("","StatisticsHelper:onSuccess "+ response);
            fragment.mDetailData = JSON.parseObject(response,LessonDetail.class);
        }catch(Exception e){
            // a malformed response keeps the previous detail data
        }

        // update views
        fragment.updateViews();
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        fragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so the request must deliver its body as text.
        parseLessonDetail((String) response);
    }
}
