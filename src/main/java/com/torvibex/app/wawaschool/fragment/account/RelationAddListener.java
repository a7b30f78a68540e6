/*
 * Handles the reply to a relation add request from RelationAddFragment. The loading dialog closes
 * either way, and an error becomes a toast. A success returns to the previous screen by popping
 * the back stack, without any toast.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONObject;

class RelationAddListener extends Listener
{
	final RelationAddFragment fragment;

	RelationAddListener(RelationAddFragment fragment)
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
		handleRelationAddSuccess(response);
	}

	public void handleRelationAddSuccess(String response) {
		fragment.loadingDialog.dismiss();

		try {
			// The body must parse as a JSON object for the pop to happen; a non-object reply
			// throws JSONException, which is only printed, and the user stays on this screen.
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				FragmentManager fragmentManager = fragment.getFragmentManager();
				if (fragmentManager != null) {
					fragmentManager.popBackStack();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
