/*
 * Receives each page's Model object from BaseListHelper, then a signal once the request finishes.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.alibaba.fastjson.JSONObject;

public interface ListLoadCallback {
    void onDataLoaded(JSONObject model);
    void onFinish();
}
