/*
 * These Netroid callbacks handle a homework submit. The activity's loading dialog is shown before
 * the request and dismissed when it finishes. A success closes the activity with result code 100.
 * An error only shows a toast and leaves the form open for another try.
 */
package com.torvibex.app.wawaschool.edit_templates;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.galtalin.apps.weike.wawaweike.R;

class HomeworkUploadListener extends Listener {

	private final HomeworkTemplatesHelper helper;
	
	HomeworkUploadListener(HomeworkTemplatesHelper helper) {
		this.helper = helper;
	}
	
	public void onUploadSuccess(final String response) {
		if (response != null) {
			LogUtils.info("uploadHomework Success", response);
			helper.showToast(R.string.upload_homework_success);
		}
		// Result 100 and finish run even when the response is null; only the log line and toast
		// are skipped.
		helper.mActivity.setResult(100);
		helper.mActivity.finish();
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		LogUtils.info("uploadHomework Success", error.getMessage());
		helper.showToast(R.string.upload_homework_error);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		helper.mActivity.dismissLoadingDialog();
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		helper.mActivity.showLoadingDialog();
	}

	@Override
	public void onSuccess(Object response) {
		// This assumes the request delivers a String body; any other type would throw
		// ClassCastException here.
		onUploadSuccess((String)response);
	}
}
