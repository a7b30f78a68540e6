/*
 * Loads the long-homework list for CurriAssignmentFragment. A non-empty success response's
 * LongHomeWorkList array replaces mLongArrignmentDatas, after which updateLongArrignmentView
 * redraws. onFinish dismisses the loading dialog.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.MLongHomeWork;

class LongHomeworkLoadListener extends Listener {
	CurriAssignmentFragment fragment;
	LongHomeworkLoadListener(CurriAssignmentFragment fragment) {
		this.fragment = fragment;
	}

	public void parseLongHomeworks(String response) {
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject object = JSON.parseObject(response);
				if (object != null) {
					JSONArray array = object.getJSONArray("LongHomeWorkList");
					if (array != null) {
						// parseArray runs before the assignment, so a malformed array throws and
						// leaves the old list; every exception here is dropped without logging.
						fragment.mLongArrignmentDatas = JSON.parseArray(array.toJSONString(),
								MLongHomeWork.class);
						fragment.updateLongArrignmentView();
					}
				}
			}
			
		} catch (Exception e) {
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
		parseLongHomeworks((String) response);
	}
}
