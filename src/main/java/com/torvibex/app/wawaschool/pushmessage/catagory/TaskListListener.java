/*
 * Receives the task list reply for AssignmentMoreFragment and writes it into the fragment's
 * longTermTasks and mPageIndex, then notifies the fragment's adapter. The response JSON is read
 * for a Pager object and a TaskList array. Page 0, or no pager, replaces the list, while a later
 * page with a new index is appended to it. onFinish hides the fragment's refresh indicator.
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
import com.torvibex.app.wawaschool.pojo.PagerArgs;

import java.util.List;

class TaskListListener extends Listener<String> {

    final AssignmentMoreFragment fragment;

    TaskListListener(AssignmentMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        handleResponse(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Done in onFinish, not onSuccess, so the indicator is hidden on that callback whichever
        // way the request ended.
        fragment.hideRefresh();
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);

        String result = error.getMessage();
        try {
            NetErrorResult netErrorResult = JSON.parseObject(
                    result, NetErrorResult.class);
        } catch (Exception e) {
        }
    }

    private void handleResponse(String response) {
        // Any parse failure is swallowed and leaves the list as it was. A response with no Pager
        // object is handled as a fresh first page.
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject resultObject = JSON.parseObject(response);
                // A missing Pager leaves pagerArgs null, which the branch below treats like page
                // 0.
                JSONObject pagerObject = resultObject != null ? resultObject.getJSONObject("Pager") : null;
                PagerArgs pagerArgs = pagerObject != null ? JSON.parseObject(pagerObject.toJSONString(),
                        PagerArgs.class) : null;
                if (resultObject != null) {
                    JSONArray taskArray = resultObject.getJSONArray("TaskList");
                    // A reply without a TaskList array changes nothing, and the adapter is not
                    // notified.
                    if (taskArray != null) {
                        List<MTask> groupMTasks = JSON.parseArray(taskArray.toJSONString(), MTask.class);
                        // A first page resets paging: the old list is emptied, the new page
                        // becomes the list and mPageIndex returns to 0.
                        if (pagerArgs == null || pagerArgs.getPageIndex() == 0) {
                            if (fragment.longTermTasks != null) {
                                fragment.longTermTasks.clear();
                            }
                            fragment.longTermTasks = groupMTasks;
                            fragment.mPageIndex = 0;
                        } else if (pagerArgs != null && pagerArgs.getPageIndex() != fragment.mPageIndex) {
                            if (fragment.longTermTasks != null) {
                                fragment.longTermTasks.addAll(groupMTasks);
                            } else {
                                fragment.longTermTasks = groupMTasks;
                            }
                            // mPageIndex records the last merged page, going for example from 1 to
                            // 2 after the next append.
                            fragment.mPageIndex = pagerArgs.getPageIndex();
                        }
                        // This runs for any reply with a TaskList, including an ignored repeat
                        // page that changed nothing.
                        fragment.notifyAdapter();
                    }
                }
            }
        } catch (Exception ce) {}
    }
}
