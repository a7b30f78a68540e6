/*
 * Handles the config service response for one title id. A reply with code 0 and a non-empty "data"
 * array is parsed into CourseConfig objects, which go to the fetcher's callback with that id. A
 * network error shows a toast. Nothing is reported when the context is null, the array is missing
 * or empty, or the JSON cannot be parsed.
 */
package com.torvibex.app.wawaschool.course.helper;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigListener extends Listener {
    final ConfigFetcher fetcher;
    private final int titleId;

    ConfigListener(ConfigFetcher fetcher, int titleId) {
        this.fetcher = fetcher;
        this.titleId = titleId;
    }

    public void parseConfigJson(String result) {
        if (fetcher.context != null && result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // optInt returns 0 when "code" is absent, so a reply without a code counts as
                // success.
                if (json != null && json.optInt("code") == 0) {
                    JSONArray jsonArray = json.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        final List<CourseConfig> config = JSON.parseArray(jsonArray.toString(), CourseConfig.class);
                        if (fetcher.callback != null) {
                            fetcher.callback.onWawatvConfigFinish(titleId, config);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(NetroidError volleyError) {
        if (fetcher.context != null) {
            ToastUtils.showToastText(fetcher.context, fetcher.context.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The request is a string request, so the body arrives as a String.
        parseConfigJson((String) o);
    }
}
