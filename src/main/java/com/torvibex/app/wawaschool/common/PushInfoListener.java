/*
 * Handles the server reply to PushMessageHelper.reportDeletedMessages. A successful body is parsed
 * as JSON, its InformationList array becomes a list of Message objects, and that list goes to the
 * helper's callback. The callback is read from the helper when the reply arrives, so whichever
 * callback init set last receives it.
 */
package com.torvibex.app.wawaschool.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.Message;

import java.util.List;

class PushInfoListener extends Listener {
    final PushMessageHelper helper;

    PushInfoListener(PushMessageHelper helper) {
        this.helper = helper;
    }

    /**
     * Any missing piece (empty body, no object, no InformationList array, no callback) ends
     * handling silently; parse exceptions are only printed.
     */
    public void handleResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject obj = JSON.parseObject(response);
                if (obj != null) {
                    JSONArray array = obj.getJSONArray("InformationList");
                    if (array != null) {
                        List<Message> list = JSON.parseArray(array.toJSONString(), Message.class);
                        if (list != null && this.helper.callback != null) {
                            this.helper.callback.onResult(list);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String msg = error.getMessage();

        NetErrorResult errorResult = null;
        try {
            errorResult = JSON.parseObject(msg, NetErrorResult.class);
        } catch (Exception e) {

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Object response) {
        // The request delivers its body as a String, so this cast is expected to hold.
        handleResponse((String) response);
    }
}
