/*
 * Netroid callback for an apply request from the QR code screen. A success response dismisses the
 * loading dialog, shows a success toast and closes the activity. An error also dismisses the
 * dialog, then shows either the server's message or a generic network error.
 */
package com.torvibex.app.wawaschool;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

class QrcodeApplyListener extends Listener {

	final QrcodeProcessActivity activity;

	QrcodeApplyListener(QrcodeProcessActivity activity){
		this.activity = activity;
	}


	public void onApplySuccess(String result) {
		activity.loadingDialog.dismiss();
		try {
			ToastUtils.showToast(activity, activity.getString(R.string.apply_success));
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
		// The error message is read as JSON. If it parses and flags an error, its text is shown.
		// If it parses without the flag, nothing is shown. A parse failure shows the network error
		// toast.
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
		// The response body is taken to be the raw string returned by the request.
		String result = (String) response;
		onApplySuccess(result);
	}
}
