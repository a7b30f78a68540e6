/*
 * Handles the login reply. A reply that parses into a UserInfo is saved as the app's user. It is
 * then either handed to the fragment's login listener or used to open the root activity and finish
 * this one, and push login and the school list are updated. Error replies close the loading dialog
 * and toast the server's message or a generic network error.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

class LoginListener extends Listener {
	final LoginFragment fragment;
	
	LoginListener(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	public void handleLoginResult(String result) {
		// A reply that arrives after the fragment has left its activity is dropped before any UI
		// call, including closing the dialog.
		if (fragment.getActivity() == null) {
			return;
		}
		
		fragment.loadingDialog.dismiss();
		
		try {
			Log.i("", "Login:onSuccess " + result);
			UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
			if (userInfo != null) {
				fragment.myApp.saveUserInfo(userInfo);
				
				ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.login_success));
				if (fragment.listener != null) {
					fragment.listener.onUserLogin(userInfo);
				} else {
					Intent intent = new Intent();								
					intent.setClass(fragment.getActivity(), RootActivity.class);							
					fragment.startActivity(intent);
					if (fragment.getActivity() != null) {
						fragment.getActivity().finish();
					}
				}
				// This runs after either branch, so push login and the school list are stored
				// whether or not a listener handled the user.
				PushMessageHelper.login(fragment.getActivity(), true);
				MyApplication.saveSchoolList(fragment.getActivity(), userInfo.getSchoolList());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		
		fragment.loadingDialog.dismiss();
		
		String message = error.getMessage();
		try {
			NetErrorResult result = JSON.parseObject(message, NetErrorResult.class);
			if (result != null && result.isHasError()) {
				ToastUtils.showToastText(fragment.getActivity(),
						result.getErrorMessage());
			}
		} catch (Exception e) {
			ToastUtils.showShortToastRes(fragment.getActivity(),
					fragment.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(Object response) {
		String result = (String)response;
		handleLoginResult(result);
	}
	
}
