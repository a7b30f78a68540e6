/*
 * Handles the response to a courseware upload. On success it passes any ResourceList in the JSON
 * to the fragment for display, sets the activity result to 100, finishes the activity and shows a
 * success toast. A parse or UI exception shows a failure toast instead, and onFinish dismisses the
 * fragment's loading dialog.
 */
package com.torvibex.app.wawaschool.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.ResourceClass;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class CoursewareCommitListener extends Listener {
	CoursewareCommitFragment fragment;
	CoursewareCommitListener(CoursewareCommitFragment fragment) {
		this.fragment = fragment;
	}

	public void parseUploadResult(String response) {
		try {
			Log.i("", "StatisticsHelper:onSuccess " + response);
			JSONObject object = JSON.parseObject(response);
			if (object != null) {
				JSONArray array = object
						.getJSONArray("ResourceList");
				if (array != null) {
                    List<ResourceClass> courseWares = JSON.parseArray(array.toJSONString(),
							ResourceClass.class);
	                fragment.showCoursewareList(courseWares);       

				}
			}				
			// Reached whether or not ResourceList was present, so a response without it still
			// counts as success. Only the displayed list is updated here; fragment.mCoursewares is
			// not replaced.
			fragment.getActivity().setResult(100);
			fragment.getActivity().finish();
			ToastUtils.showShortToastText(fragment.getActivity(), fragment.getString(R.string.upload_success));
		} catch (Exception e) {
			Log.e("", "parseUploadResult failed", e);
			// If the exception came after finish(), the activity is already finishing and no
			// failure toast is shown.
			if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
				ToastUtils.showShortToastText(fragment.getActivity(), fragment.getString(R.string.upload_failure));
			}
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
		parseUploadResult((String) response);
	}
}
