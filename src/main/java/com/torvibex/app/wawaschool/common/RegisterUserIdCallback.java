/*
 * Receives the push server's reply to a token bind or unbind request made by
 * PushMessageHelper.register. When the reply reports no error, it schedules the delayed service
 * reset.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterUserIdCallback extends RequestCallBack<String> {
    private final Context context;

    RegisterUserIdCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        String result = stringResponseInfo.result;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject respose = JSON.parseObject(result);
                // When HasError is true, the callback only logs; any other parsed result leads to
                // scheduleResetService. Exceptions from parsing are printed and swallowed.
                if (respose.getBoolean("HasError")) {
                    LogUtils.d(PushMessageHelper.TAG, "uuid: >>>>>>>>>>>>>>registerUserId failed.");
                } else {
                    PushMessageHelper.scheduleResetService(context);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for every HTTP success, whatever the body held.
        LogUtils.d(PushMessageHelper.TAG, "uuid: >>>>>>>>>>>>>> register userid id success");
    }
}
