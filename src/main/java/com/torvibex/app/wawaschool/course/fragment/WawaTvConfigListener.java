/*
 * Receives the Wawa TV channel config list, saves it as JSON under wawaConfigList in preferences
 * and then hands it to the owner's setChannelItems. A null list or a detached fragment skips both
 * steps. The code argument is not read.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.course.helper.ConfigCallback;
import com.torvibex.app.wawaschool.pojo.CourseConfig;

import java.util.List;

class WawaTvConfigListener implements ConfigCallback {
    final WawaTvFragment owner;

    WawaTvConfigListener(WawaTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onWawatvConfigFinish(int code, List<CourseConfig> data) {
        if (data != null && owner.getActivity() != null) {
            PreferenceUtils.putString(owner.getActivity(), "wawaConfigList",
                    JSON.toJSONString(data));
            owner.setChannelItems(data);
        }
    }
}
