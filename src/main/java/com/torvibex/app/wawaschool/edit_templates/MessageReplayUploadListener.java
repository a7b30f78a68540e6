/*
 * These Netroid callbacks handle posting a message reply. A loading dialog spans the request from
 * start to finish. A success shows a toast when a body came back and then hands off to the
 * helper's commitSuccessed. An error only shows a toast, so the user can try again.
 */
package com.torvibex.app.wawaschool.edit_templates;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.galtalin.apps.weike.wawaweike.R;

class MessageReplayUploadListener extends Listener {

	private final MessageReplayTemplatesHelper helper;
	
	MessageReplayUploadListener(MessageReplayTemplatesHelper helper) {
		this.helper = helper;
	}
	
	public void onUploadSuccess(final String response) {
		if (response != null) {
			LogUtils.info("uploadHomework Success", response);
			helper.showToast(R.string.upload_message_success);
		}
		
		// commitSuccessed runs even when the response is null.
		helper.commitSuccessed();
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		LogUtils.info("uploadHomework Success", error.getMessage());
		helper.showToast(R.string.upload_message_error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		helper.mActivity.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(Object response) {
		// This assumes the request delivers a String body; any other type would throw
		// ClassCastException here.
		onUploadSuccess((String)response);
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		helper.mActivity.showLoadingDialog();
	}

	@Override
	public void onProgressChange(long fileSize, long downloadedSize) {
		super.onProgressChange(fileSize, downloadedSize);
	}
}
