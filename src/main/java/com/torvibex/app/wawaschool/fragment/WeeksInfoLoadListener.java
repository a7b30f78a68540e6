/*
 * Loads the week list for CurriCurriculumFragment. A non-empty response's WeekInfoList array goes
 * to updateWeeksDatas before updateSelectWeekViews redraws. This listener does not override
 * onFinish, so it does not dismiss a loading dialog as the other loaders in this package do.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.WeekInfo;

import java.util.List;

class WeeksInfoLoadListener extends Listener {
	CurriCurriculumFragment fragment;
	WeeksInfoLoadListener(CurriCurriculumFragment fragment) {
		this.fragment = fragment;
	}

	public void parseWeeks(String response) {
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject object = JSON.parseObject(response);
				if (object != null) {
					JSONArray array = object.getJSONArray("WeekInfoList");
					if (array != null) {
                        List<WeekInfo> weeks = JSON.parseArray(array.toJSONString(),
								WeekInfo.class);
						fragment.updateWeeksDatas(weeks);
						fragment.updateSelectWeekViews();		
					}
				}	
			}
			
			// Logged after parsing whether or not WeekInfoList was present; an exception skips
			// this line and logs the exception message instead.
			LogUtils.d("", "loadWeeksInfo:onSuccess " + response);
		} catch (Exception e) {
			LogUtils.d("", "loadWeeksInfo:Exception " + e.getMessage());
		}

	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
	}

	@Override
	public void onSuccess(Object response) {
		parseWeeks((String) response);
	}
}
