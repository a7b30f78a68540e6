/*
 * Netroid callback for a QR code request. Success dismisses the loading dialog, shows the apply
 * success toast and finishes the activity. Errors dismiss the dialog and report the failure.
 */
package com.torvibex.app.wawaschool;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

class QrcodeRequestListener extends Listener {

	final QrcodeProcessActivity activity;

	QrcodeRequestListener(QrcodeProcessActivity activity){
		this.activity = activity;
	}


	public void onApplySuccess(String result) {
		activity.loadingDialog.dismiss();
		// Exceptions from the toast or finish are printed and swallowed.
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
		// A flagged NetErrorResult shows its own message. An unflagged or null result shows
		// nothing. An unparsable message shows the network error text.
		try {
			NetErrorResult errorResult = JSON.parseObject(text,
					NetErrorResult.class);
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
		onApplySuccess(result);
	}
}
