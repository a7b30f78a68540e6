/*
 * Receives the reply to MessageDetailHelper's load request. onSuccess casts the reply to a String,
 * and handleResponse parses it with fastjson into a MessageDetail stored on the helper, then calls
 * refreshList to build or update the list. A null reply changes nothing, and errors are only
 * logged.
 */
package com.torvibex.app.wawaschool.detail;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.MessageDetail;

class MessageDetailListener extends Listener {

    final MessageDetailHelper helper;

    MessageDetailListener(MessageDetailHelper helper) {
        this.helper = helper;
    }

    public void handleResponse(String response) {
        if(null != response) {
            helper.messageDetail =  JSON.parseObject(response, MessageDetail.class);
            helper.refreshList();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        LogUtils.logError("uploadHomework Success", error.getMessage());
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
