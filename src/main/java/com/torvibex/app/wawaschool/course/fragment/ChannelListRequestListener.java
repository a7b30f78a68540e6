/*
 * Receives the channel-list network response for the channel-list fragment and parses it. It
 * publishes the result by replacing the fragment's channelConfigs and notifying its
 * channelAdapter. On failure it shows a network-error toast. Both paths do nothing once the
 * fragment has no activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelListRequestListener extends Listener {
    final WawatvChannelListFragment fragment;

    ChannelListRequestListener(WawatvChannelListFragment fragment) {
        this.fragment = fragment;
    }

    public void parseCourseConfigs(String response) {
        // A fragment with no activity is detached, so the response is dropped before any field or
        // view is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        // 解析数据
        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null) {
                    int code = jsonObject.optInt("code");
                    // Only code 0 with a non-empty data array replaces the list. An empty array or
                    // any other code leaves the channels already shown in place.
                    if (code == 0) {
                        JSONArray array = jsonObject
                                .optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // fastjson maps each array element to a CourseConfig, and the adapter
                            // reads the new list on its next getCount and getView.
                            fragment.channelConfigs = JSON.parseArray(array.toString(),
                                    CourseConfig.class);
                            fragment.channelAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // 暂无数据
                    }
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged, and the current list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object response) {
        parseCourseConfigs((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() != null) {
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
