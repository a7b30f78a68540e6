/*
 * Completes a registration started from RegisterFragment. On success the reply is parsed as a
 * UserInfo, completed, saved through MyApplication and flagged in preferences before the hosting
 * activity is closed. On error the loading dialog closes and a server or network error toast is
 * shown.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

class RegisterListener extends Listener
{
	final RegisterFragment fragment;

	RegisterListener(RegisterFragment fragment)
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
		handleRegisterSuccess(response);
	}

	public void handleRegisterSuccess(String response) {
		fragment.loadingDialog.dismiss();

		try {
			Log.i("", "Login:onSuccess " + response);
			UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
			// A null parse result skips the toast, the save, the flag and the finish alike; saving
			// happens before the flag is written and the activity closes.
			if (userInfo != null) {
				// A blank nick name falls back to the user name, so a reply with userName set but
				// no nickName is saved with both equal.
				if (TextUtils.isEmpty(userInfo.getNickName())) {
					userInfo.setNickName(userInfo.getUserName());
				}
				ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.register_success));
				// Roles is set to the string form of 3 before saving, so the saved user carries
				// that value whatever the reply held.
				userInfo.setRoles("" + 3);

				((MyApplication)fragment.getActivity().getApplication()).saveUserInfo(userInfo);
				PreferenceUtils.putString(fragment.getActivity(), "isRegister", String.valueOf(true));

				if (fragment.getActivity() != null) {
					fragment.getActivity().finish();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
