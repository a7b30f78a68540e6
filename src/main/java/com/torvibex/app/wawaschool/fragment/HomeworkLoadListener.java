/*
 * Loads the homework list for CurriAssignmentFragment. A non-empty success response is parsed, and
 * when it has a HomeworkList array the fragment's mArrignmentDatas is replaced and redrawn. That
 * field is also read by AssignmentPreviewAdapter and CurriHomeworkClickListener, and onFinish
 * dismisses the loading dialog.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.MHomework;

class HomeworkLoadListener extends Listener {
	CurriAssignmentFragment fragment;
	HomeworkLoadListener(CurriAssignmentFragment fragment) {
		this.fragment = fragment;
	}

	public void parseHomeworks(String response) {
		try {
			// An empty or null response is skipped without touching the list or the view.
			if (!TextUtils.isEmpty(response)) {
				JSONObject object = JSON.parseObject(response);
				if (object != null) {
					JSONArray array = object.getJSONArray("HomeworkList");
					if (array != null) {
						// The list is replaced only when HomeworkList is present, and the view is
						// refreshed after the assignment. Parse failures are logged.
						fragment.mArrignmentDatas = JSON.parseArray(array.toJSONString(),
								MHomework.class);
						fragment.updateArrignmentView();
					}
				}
			}
			
		} catch (Exception e) {
			Log.e("HomeworkLoadListener", "Failed to parse homework list", e);
		}

	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		String failedContent = error.getMessage();
		try {
			NetErrorResult netErrorResult = JSON.parseObject(failedContent, NetErrorResult.class);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
        fragment.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(Object response) {
		parseHomeworks((String) response);
	}
}
