/*
 * Fetches curriculum data for CurriCurriculumFragment. The whole success response is parsed as one
 * CurriculumDTO, stored as mCurriculumDTO and then applied with update(), and onFinish dismisses
 * the loading dialog. Parse failures are only logged through LogUtils.
 */
package com.torvibex.app.wawaschool.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.CurriculumDTO;

class CurriculumLoadListener extends Listener {
	CurriCurriculumFragment fragment;
	CurriculumLoadListener(CurriCurriculumFragment fragment) {
		this.fragment = fragment;
	}

	public void parseCurriculum(String response) {
		try {
			LogUtils.d("", "StatisticsHelper:onSuccess " + response);

            CurriculumDTO curriculumDTO = JSON.parseObject(response,
                    CurriculumDTO.class);
			// A null parse result leaves the previous mCurriculumDTO and the screen unchanged.
			if (curriculumDTO != null) {
			     fragment.mCurriculumDTO = curriculumDTO;
		         fragment.update();
			} 
		} catch (Exception e) {
			LogUtils.d("", "parseCurriculum failed: " + e);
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
		parseCurriculum((String) response);
	}
}
