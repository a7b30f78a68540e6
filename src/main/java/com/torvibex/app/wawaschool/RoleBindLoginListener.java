/*
 * Handles the user info response during role binding. The response is parsed into the activity's
 * user, which is tagged with the member id given to the constructor. Its state is then copied onto
 * the app's stored user info. Errors are turned into a toast.
 */
package com.torvibex.app.wawaschool;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

class RoleBindLoginListener extends Listener {

	final RoleBindActivity activity;
	/**
	 * Member id the request was made for; it is stamped onto the parsed user because that value
	 * comes from here, not from the response.
	 */
	private final String memberId;

	RoleBindLoginListener(RoleBindActivity activity,String memberId) {
		this.activity = activity;
		this.memberId = memberId;
	}


	public void handleUserInfo(String result) {
		try {
			Log.i("", "Login:onSuccess " + result);

			// A parse failure is caught below, so activity.user may be left null or unchanged with
			// no message shown.
			activity.user = JSON.parseObject(result, UserInfo.class);
			if (activity.user != null) {
				activity.user.setMemberId(memberId);
				// Only the state field is carried over to the app's stored user. The app's object
				// is written back to the app, even when it was null.
				UserInfo userInfo = activity.app.getUserInfo();
				if (userInfo != null) {
					userInfo.setState(activity.user.getState());
				}

				activity.app.setUserInfo(userInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);

		// A flagged NetErrorResult in the message shows its text; a parse failure shows the
		// network error.
		String text = error.getMessage();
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
		handleUserInfo(result);
	}
}
