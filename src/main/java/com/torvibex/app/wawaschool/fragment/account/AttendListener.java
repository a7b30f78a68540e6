/*
 * Handles the reply to an attend request started from QrcodeProcessFragment. The loading dialog is
 * dismissed in both outcomes. An error is shown as a toast, and a success shows the attend success
 * text and then returns to the previous screen via the back stack.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

class AttendListener extends Listener
{
	final QrcodeProcessFragment fragment;

	AttendListener(QrcodeProcessFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);

		fragment.loadingDialog.dismiss();

		String msg = error.getMessage();
		try {
			// A NetErrorResult parsed from the message with hasError true shows its message; a
			// parse failure shows the network error resource, and any other case shows nothing.
			NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
			if (result != null && result.isHasError()) {
				ToastUtils.showToastText(fragment.getActivity(), result.getErrorMessage());
			}
		}
		catch (Exception e) {
			ToastUtils.showShortToastRes(fragment.getActivity(), fragment.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(Object o) {
		String response = (String)o;
		handleAttendSuccess(response);
	}

	public void handleAttendSuccess(String response) {
		fragment.loadingDialog.dismiss();

		try {
			// The toast uses the attend success string rather than the apply one used by the
			// sibling listeners.
			ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.attend_success));

			FragmentManager fragmentManager = fragment.getFragmentManager();
			if (fragmentManager != null) {
				fragmentManager.popBackStack();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
