/*
 * Network callback for the homework load. It parses the response text into a HomeworkDetail on the
 * helper and then calls openDocument, which either opens the first attachment or finishes the
 * activity. Errors are only logged.
 */
package com.torvibex.app.wawaschool.detail;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.HomeworkDetail;

class HomeworkDetailListener extends Listener {
	final HomeworkDetailHelper helper;
	
	HomeworkDetailListener(HomeworkDetailHelper helper_) {
		helper = helper_;
	}

	/**
	 * A null response does nothing, so the screen stays open with no detail.
	 */
	public void parseDetail(String resp) {
		if (resp != null) {
			helper.detail = JSON
					.parseObject(resp, HomeworkDetail.class);
			// Must run after detail is set, since openDocument decides from that field whether an
			// attachment exists.
			helper.openDocument();
		}
	}
	
	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		LogUtils.logError("uploadHomework Success", error.getMessage());
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(Object response) {
		// The request yields raw text, so the response is cast to String here.
		parseDetail((String) response);
	}

}
