/*
 * Receives the network reply for a long-homework detail request on behalf of
 * LongHomeworkDetailHelper. A successful reply is cast to a String, parsed by fastjson into a
 * LongHomeWorkDetail stored on the helper, and then helper.showList() is called so the screen
 * shows the new data. Failures are only logged.
 */
package com.torvibex.app.wawaschool.detail;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.LongHomeWorkDetail;

class LongHomeWorkDetailListener extends Listener {

    final LongHomeworkDetailHelper helper;

    LongHomeWorkDetailListener(LongHomeworkDetailHelper helper) {
        this.helper = helper;
    }

    public void handleResponse(String response) {
        if(null != response) {
            // The detail is assigned before showList runs because the header adapter reads
            // helper.detail while drawing. A null reply leaves the previous detail and list
            // untouched.
            helper.detail =  JSON.parseObject(response, LongHomeWorkDetail.class);
            helper.showList();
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
