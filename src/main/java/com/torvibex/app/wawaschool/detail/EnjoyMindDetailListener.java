/*
 * Network callback for the EnjoyMind detail request. On success, fastjson parses the response
 * string into the helper's detail, and the helper then redraws its list. Errors are only logged,
 * and onFinish adds nothing to the base behaviour.
 */
package com.torvibex.app.wawaschool.detail;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.EnjoyMindDetials;

class EnjoyMindDetailListener extends Listener {
	final EnjoyMindDetailHelper helper;
	
	EnjoyMindDetailListener(EnjoyMindDetailHelper helper_) {
		helper = helper_;
	}

	/**
	 * A null response leaves the previous detail and list as they were.
	 */
	public void parseDetail(String resp) {
		if (resp != null) {
			helper.detail = JSON
					.parseObject(resp, EnjoyMindDetials.class);
			helper.showList();
		}
	}
	
	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		LogUtils.logError("uploadShare Success", error.getMessage());
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(Object response) {
		// The request delivers raw text, so the response is cast to String before parsing.
		parseDetail((String) response);
	}

}
