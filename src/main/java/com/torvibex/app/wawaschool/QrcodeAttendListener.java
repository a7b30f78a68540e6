/*
 * Netroid callback for an attend request from the QR code screen. Success dismisses the loading
 * dialog, toasts the attend success text and finishes the activity. Errors dismiss the dialog
 * before reporting.
 */
package com.torvibex.app.wawaschool;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

class QrcodeAttendListener extends Listener {

	final QrcodeProcessActivity activity;

	QrcodeAttendListener(QrcodeProcessActivity activity){
		this.activity = activity;
	}


	public void onAttendSuccess(String result) {
		activity.loadingDialog.dismiss();
		// Any exception from the toast or finish is printed and ignored; the dialog is already
		// gone by then.
		try {
			ToastUtils.showToast(activity, activity.getString(R.string.attend_success));
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		activity.loadingDialog.dismiss();
		String text = error.getMessage();
		// Parsing the error message as JSON selects the toast. With a flagged error result, the
		// server text is shown. With a null or unflagged result, no toast appears. When parsing
		// throws, the generic network error is shown.
		try {
			NetErrorResult errorResult = JSON.parseObject(text, NetErrorResult.class);
			if (errorResult != null && errorResult.isHasError()) {
				ToastUtils.showToast(activity, errorResult.getErrorMessage());
			}

		} catch (Exception e) {
			ToastUtils.showErrorToast(activity, activity.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(Object response) {
		String result = (String) response;
		onAttendSuccess(result);
	}
}
