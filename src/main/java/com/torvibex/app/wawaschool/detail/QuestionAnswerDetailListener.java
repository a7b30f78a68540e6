/*
 * Receives the reply to a question-and-answer detail request. onSuccess casts it to a String, and
 * handleResponse parses it with fastjson into a QuestionAnswerDetail assigned to the helper's
 * detail field, then calls showList. A null reply is ignored, and errors are only logged with
 * their message.
 */
package com.torvibex.app.wawaschool.detail;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.QuestionAnswerDetail;

class QuestionAnswerDetailListener extends Listener {

    final QuestionAnswerDetailHelper helper;

    QuestionAnswerDetailListener(QuestionAnswerDetailHelper helper) {
        this.helper = helper;
    }

    public void handleResponse(String response) {
        if(null != response) {
            // The detail is assigned before showList because QuestionAnswerItemAdapter reads
            // helper.detail when it is asked for rows.
            helper.detail =  JSON.parseObject(response, QuestionAnswerDetail.class);
            helper.showList();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        LogUtils.logError("uploadShare Success", error.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }
}
