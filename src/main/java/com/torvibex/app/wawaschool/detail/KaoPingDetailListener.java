/*
 * Network callback that parses the response into a KaoPingDetail on a CommentDetailHelper. It then
 * calls the helper's showAttachment, and on error it only logs the message.
 */
package com.torvibex.app.wawaschool.detail;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.KaoPingDetail;

class KaoPingDetailListener extends Listener {
	final CommentDetailHelper helper;
	
	KaoPingDetailListener(CommentDetailHelper helper_) {
		helper = helper_;
	}

	/**
	 * The helper's detail is replaced only for a non-null response; otherwise nothing changes.
	 */
	public void parseDetail(String resp) {
		if (resp != null) {
			helper.detail = JSON
					.parseObject(resp, KaoPingDetail.class);
			// Called after detail is assigned, so showAttachment sees the new record.
			helper.showAttachment();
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
		// The response arrives as raw text and is cast to String before parsing.
		parseDetail((String) response);
	}

}
