package com.torvibex.app.wawaschool.net.contacts;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtalin.apps.weike.wawaweike.R;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;

/**
 * Passes Netroid callbacks on to mParam.mListener. It holds the entity so it can read mParam and
 * call translateData.
 */
class NetEntityListener extends Listener {
	final NetEntity entity; 
	
	NetEntityListener(NetEntity entity) {
		this.entity= entity;
	}
	
	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		
		NetErrorResult result = null;

		// The error message is parsed as a NetErrorResult. If it is null or not parseable,
		// mListener.onError receives the "network error" text instead; onFinish still runs.
		String errorData = error.getMessage();
		
		try {
			result = JSON.parseObject(errorData, NetErrorResult.class);
		} catch (Exception e) {
			result = null;
		}
		
		if (result != null) {
			if (entity.mParam.mListener!=null) {
				entity.mParam.mListener.onError(result.getErrorMessage());
			}
		} else if (entity.mParam.mListener!=null) {
			entity.mParam.mListener.onError(networkError());
		}
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		// Uses the same condition as netRequest, so the dialog is only dismissed when it was
		// shown.
		if (entity.mParam.mNeedShowWaitDialog && entity.mParam.mFragment!=null) {
			entity.mParam.mFragment.dismissLoadingDialog();
		}
		
		if (entity.mParam.mListener!=null) {
			entity.mParam.mListener.onFinish();
		}
	}

	@Override
	public void onRetry() {
		super.onRetry();
		
		LogUtils.debug("", "onRetry() " + entity.mParam.mApiMethodId);
	}

	@Override
	public void onSuccess(Object response) {
		// The response is cast to String; a non-String response would throw here.
		parseResponse((String)response);
	}
	
	/**
	 * An empty or non-object reply produces no onSuccess call. Exceptions from parsing,
	 * translateData or the listener are caught here and reported to the listener's onError.
	 */
	public void parseResponse(String response) {
		try {
			String jsonString = null;

			if (TextUtils.isEmpty(response)) {
				return;
			}

			JSONObject result = null;

			jsonString = response;
			result = JSON.parseObject(jsonString);

			if (result!=null) {
				Object data = entity.translateData(result);
				if (entity.mParam.mListener!=null) {
					entity.mParam.mListener.onSuccess(data);
				}
			}
		} catch (Exception e) {
			if (entity.mParam.mListener!=null) {
				entity.mParam.mListener.onError(networkError());
			}
		}
	}

	/**
	 * The "network error" text from mActivity, or else from the fragment's activity; null when
	 * neither is left.
	 */
	private String networkError() {
		Activity activity = entity.mParam.mActivity;
		if (activity == null && entity.mParam.mFragment != null) {
			activity = entity.mParam.mFragment.getActivity();
		}
		return activity != null ? activity.getString(R.string.network_error) : null;
	}
}
