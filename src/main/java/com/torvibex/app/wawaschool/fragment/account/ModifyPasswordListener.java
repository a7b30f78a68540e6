/*
 * Handles the reply to a password change, closing the loading dialog on both success and error. A
 * reply that parses into a UserInfo shows a success toast and pops the back stack. An error shows
 * the server's message or a generic network error.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

class ModifyPasswordListener extends Listener {
	final ModifyPasswordFragment fragment;
	
	ModifyPasswordListener(ModifyPasswordFragment fragment) {
		this.fragment = fragment;
	}
	
	public void handleModifyResult(String result) {
		fragment.dismissLoadingDialog();
		
		try {
			Log.i("", "Login:onSuccess " + result);
			// Only whether the reply parses to a non-null UserInfo matters. A parse failure is
			// logged, and the screen stays open with no toast.
			UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
			if (userInfo != null) {
				ToastUtils.showToastText(fragment.getActivity(),
						fragment.getString(R.string.modify_password_success));
				
				FragmentManager fm = fragment.getFragmentManager();
				if (fm != null) {
					fm.popBackStack();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		
		fragment.dismissLoadingDialog();
		
		String message = error.getMessage();
		try {
			NetErrorResult result = JSON.parseObject(message, NetErrorResult.class);
			if (result != null && result.isHasError()) {
				ToastUtils.showToastText(fragment.getActivity(),
						result.getErrorMessage());
			}
		} catch (Exception e) {
			// Used when the error message cannot be parsed as a NetErrorResult.
			ToastUtils.showShortToastRes(fragment.getActivity(),
					fragment.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(Object response) {
		String result = (String)response;
		handleModifyResult(result);
	}
	
}
