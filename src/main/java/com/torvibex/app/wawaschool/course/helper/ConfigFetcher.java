/*
 * Sends a GET request for a configuration list to a remote web service and hands the response to a
 * ConfigListener. That listener parses it and reports through the stored callback. The query is a
 * single JSON object passed in the "j" parameter, and its fields depend on the title id. The
 * listener later reads this object's context and callback, so both must stay valid until the
 * response arrives.
 */
package com.torvibex.app.wawaschool.course.helper;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.net.Netroid;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    Context context;
    boolean enabled;
    ConfigCallback callback;

    public ConfigFetcher(Context context, ConfigCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestConfigList(int titleId) {
        StringBuilder urlBuilder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        String log = Locale.getDefault().getLanguage();
        String url;
        // Language code is 0 when the default locale language is "zh" and 1 for any other
        // language.
        int lang = 1;
        if (log.equals("zh")) {
            lang = 0;
        }
        try {
            // A non-negative title id asks for that title's configs; a negative one sends fixed
            // type, school-color and version fields instead.
            if (titleId >= 0) {
                jsonObject.put("titleId", titleId);
                jsonObject.put("language", lang);
            } else {
                jsonObject.put("type", 100);
                jsonObject.put("language", lang);
                jsonObject.put("isNeedColorSchool", true);
                jsonObject.put("version", 1);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        urlBuilder.append("?j=" + jsonObject.toString());
        if (!TextUtils.isEmpty(urlBuilder.toString())) {
            url = "http://config.example:8080/webservice/tv/getConfigList"
                    + urlBuilder.toString();
        } else {
            url = "http://config.example:8080/webservice/tv/getConfigList";
        }
        // 0 is the GET method
        StringRequest request = new StringRequest(0, url, new ConfigListener(this, titleId));
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(context).add(request);

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
