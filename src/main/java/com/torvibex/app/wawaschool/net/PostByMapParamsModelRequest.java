package com.torvibex.app.wawaschool.net;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;

import java.util.Map;

/**
 * POST with the parameter map as a JSON object body; on success only the response's "Model" is
 * delivered, and a HasError reply gives the mapped error message.
 */
public class PostByMapParamsModelRequest extends PostByJsonStringParamsModelRequest {

    public PostByMapParamsModelRequest(String url, Map<String, String> params, Listener<String> listener) {
        super(url, JSON.toJSONString(params), listener);
    }
}
