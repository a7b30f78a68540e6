/*
 * Netroid listener for AssignmentMoreFragment's received task list. A successful response replaces
 * the fragment's taskList with the parsed TaskList array and refreshes the adapter, and the
 * refresh indicator is hidden when the request finishes.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.MTask;

class TaskListListener2 extends Listener {
    final AssignmentMoreFragment fragment;

    TaskListListener2(AssignmentMoreFragment fragment) {
        this.fragment = fragment;
    }

    public void parseTaskList(String json) {
        try {
            // Empty text, a missing TaskList key or malformed JSON leaves the existing list
            // untouched, and parse errors are swallowed.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject != null) {
                    JSONArray jarray = jsonObject.getJSONArray("TaskList");
                    if (jarray != null) {
                        // The whole list is replaced, not appended to, so each response is taken
                        // as a full snapshot.
                        fragment.taskList = JSON.parseArray(jarray.toJSONString(), MTask.class);
                        fragment.notifyAdapter();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String errorMsg = error.getMessage();
        try {
            NetErrorResult errorResult = JSON.parseObject(errorMsg, NetErrorResult.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFinish() {
        // Hiding the refresh indicator here ties it to the end of the request rather than to
        // success alone.
        super.onFinish();
        fragment.hideRefresh();
    }

    @Override
    public void onSuccess(Object o) {
        parseTaskList((String) o);
    }
}
