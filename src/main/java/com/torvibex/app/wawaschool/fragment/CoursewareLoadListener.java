/*
 * Loads the courseware list. The ResourceList array in a success response becomes
 * fragment.mCoursewares and is then shown through showCoursewareList, and onFinish dismisses the
 * loading dialog. Parse errors are logged and leave the previous list untouched.
 */
package com.torvibex.app.wawaschool.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.ResourceClass;

class CoursewareLoadListener extends Listener {
	CoursewareCommitFragment fragment;
	CoursewareLoadListener(CoursewareCommitFragment fragment) {
		this.fragment = fragment;
	}

	public void parseCoursewares(String response) {
		try {
			Log.i("", "StatisticsHelper:onSuccess " + response);
			JSONObject object = JSON.parseObject(response);
			if (object != null) {
				JSONArray array = object
						.getJSONArray("ResourceList");
				if (array != null) {
                    // Assigned before display, so CoursewareItemClickListener, which indexes
                    // mCoursewares by row position, reads the same list that was passed for
                    // display.
                    fragment.mCoursewares = JSON.parseArray(array.toJSONString(),
							ResourceClass.class);
	                fragment.showCoursewareList(fragment.mCoursewares);       

				}
			}
		} catch (Exception e) {
			Log.e("CoursewareLoadListener", "parseCoursewares failed", e);
		}

	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
        fragment.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(Object response) {
		parseCoursewares((String) response);
	}
}
