/*
 * Handles the server reply to a basic-info save. The reply is parsed into a UserInfo, the
 * fragment's screen moves back, non-empty fields are merged into the app's stored user and the
 * name listener is notified. Request errors become a toast with the server's message or a generic
 * network error.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

class BasicInfoSaveListener extends Listener {
	final BasicInfoFragment fragment;

	BasicInfoSaveListener(BasicInfoFragment fragment) {
		this.fragment = fragment;
	}

	public void parseBasicInfo(String result) {
		try {
			Log.i("", "Login:onSuccess " + result);
			UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
			if (userInfo != null) {
				// On the first page the save ends the screen by popping the back stack. Otherwise
				// the fragment returns to its basic layout and is marked as being on the first
				// page.
				if (fragment.isFirstPage) {
					FragmentManager fm = fragment.getFragmentManager();
					if (fm != null && fm.getBackStackEntryCount() > 0) {
						fm.popBackStack();
					}
				} else {
					fragment.isFirstPage = true;
					fragment.enterBasicLayout();
				}

				UserInfo userInfo2 = fragment.myApp.getUserInfo();
				// Only non-empty reply fields overwrite the stored user, so a reply that omits a
				// field, or sends it null or empty, keeps the existing value.
				if (!TextUtils.isEmpty(userInfo.getRealName())) {
					userInfo2.setRealName(userInfo.getRealName());
				}
				if (!TextUtils.isEmpty(userInfo.getMobile())) {
					userInfo2.setMobile(userInfo.getMobile());
				}
				if (!TextUtils.isEmpty(userInfo.getEmail())) {
					userInfo2.setEmail(userInfo.getEmail());
				}
				if (!TextUtils.isEmpty(userInfo.getSex())) {
					userInfo2.setSex(userInfo.getSex());
				}
				if (!TextUtils.isEmpty(userInfo.getBirthday())) {
					userInfo2.setBirthday(userInfo.getBirthday());
				}
				
				fragment.myApp.saveUserInfo(userInfo2);
				
				// The listener is told of a name change whenever the merged user has a real name,
				// even if that name did not change.
				if (!TextUtils.isEmpty(userInfo2.getRealName())) {
					if (fragment.userNameChangeListener != null) {
						fragment.userNameChangeListener.onUserNameChange(null);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShortToastRes(fragment.getActivity(), R.string.network_error);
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
			ToastUtils.showShortToastRes(fragment.getActivity(), R.string.network_error);
		}
	}

	@Override
	public void onSuccess(Object response) {
		String result = (String)response;
		parseBasicInfo(result);
	}

}
