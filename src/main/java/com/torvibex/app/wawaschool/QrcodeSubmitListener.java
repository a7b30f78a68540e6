/*
 * Netroid callback for a QR code submit. Success closes the loading dialog, shows the apply
 * success string and finishes the activity. An error closes the dialog and reports the server or
 * network message.
 */
package com.torvibex.app.wawaschool;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

class QrcodeSubmitListener extends Listener {

	final QrcodeProcessActivity activity;

	QrcodeSubmitListener(QrcodeProcessActivity activity){
		this.activity = activity;
	}


	public void onApplySuccess(String result) {
		activity.loadingDialog.dismiss();
		// Failures while toasting or finishing are printed and ignored.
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
		// The message must parse as NetErrorResult with its error flag set to produce the server
		// text. Null or unflagged results show nothing, and a parse exception shows the network
		// error toast.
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
		onApplySuccess(result);
	}
}
