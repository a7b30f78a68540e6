/*
 * Reply handler for a user-info refresh. It parses the reply into the fragment's userInfo, stamps
 * it with the member id given at construction, copies state, roles and QR code onto the
 * application's stored user, saves that user and refreshes the view. On error it shows the
 * server's message, or a network-error toast when the error text does not parse.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

class UserInfoRefreshListener extends Listener {
	final UserInfoFragment fragment;

	/**
	 * Written onto the parsed user, overriding any member id the reply carried.
	 */
	private final String memberId;

	UserInfoRefreshListener(UserInfoFragment fragment, final String memberId) {
		this.fragment = fragment;

		this.memberId = memberId;
	}

	public void parseUserInfo(String result) {
		try {
			Log.i("", "Login:onSuccess " + result);
			// Stored on the fragment before the null check, so a null parse result is kept there
			// too and the rest is skipped.
			fragment.userInfo = JSON.parseObject(result, UserInfo.class);
			if (fragment.userInfo != null) {
				fragment.userInfo.setMemberId(memberId);

				UserInfo userInfo = fragment.myApp.getUserInfo();
				if (userInfo != null) {
					// Only these three fields are copied; the stored user's other fields keep
					// their values.
					userInfo.setState(fragment.userInfo.getState());
					userInfo.setRoles(fragment.userInfo.getRoles());
					userInfo.setQRCode(fragment.userInfo.getQRCode());
				}
				fragment.myApp.saveUserInfo(userInfo);

				fragment.updateUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		String message = error.getMessage();
		try {
			NetErrorResult result = JSON.parseObject(message, NetErrorResult.class);
			if (result != null && result.isHasError()) {
				ToastUtils.showToastText(fragment.getActivity(),
						result.getErrorMessage());
			}
		} catch (Exception e) {
			// Used when the error text is not valid result JSON.
			ToastUtils.showShortToastRes(fragment.getActivity(),
					fragment.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(Object response) {
		String result = (String)response;
		parseUserInfo(result);
	}

}
