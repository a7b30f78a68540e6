/*
 * Handles the check state response for one parent relation row. It dismisses the loading dialog
 * first, then acts only if the response Id matches this listener's member id. It then sets the
 * row's state, or removes the row, and refreshes the list. The position given at construction must
 * still index the same row in relationList.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONObject;

class RoleCheckStateListener extends Listener {

	final RoleBindActivity activity;
	private final String memberId;
	private final String userId;
	private final int position;

	RoleCheckStateListener(RoleBindActivity activity, String memberId, String userId, int position) {
		this.activity = activity;
		this.memberId = memberId;
		this.userId = userId;
		this.position = position;
	}


	public void handleCheckState(String result) {
		// Dismissed before parsing so the dialog goes away even if parsing fails.
		activity.dismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject != null) {
				// optString gives "" and optInt gives 0 when a key is missing, so a missing Id
				// fails the check, while a missing CheckState passes as 0.
				String id = jsonObject.optString("Id");
				int checkState = jsonObject.optInt("CheckState");
				if (!TextUtils.isEmpty(id) && checkState >= 0 && memberId.equals(id)) {
					// If either user id is empty, no row changes, but the list is still refreshed.
					if (!TextUtils.isEmpty(activity.userId) &&
							!TextUtils.isEmpty(userId)) {
						// When the activity's user is the same user, the row is set to state 0
						// whatever CheckState says.
						if (activity.userId.equals(userId)) {
							activity.relationList.get(position).setState(0);
						} else {
							// For another user, CheckState 1 marks the row 1, and any other value
							// removes the row. For example, CheckState 2 on a one-row list empties
							// it.
							if (checkState == 1) {
								activity.relationList.get(position).setState(1);
							} else {
								activity.relationList.remove(position);
							}
							// The info layout is hidden once removals leave no relations.
							if (activity.relationList.size() == 0) {
								activity.parentInfoLayout.setVisibility(View.GONE);
							} else {
								activity.parentInfoLayout.setVisibility(View.VISIBLE);
							}
						}
					}

					activity.refreshRelationList();
				}
			}

		} catch (Exception e) {
			// A stale position throws from get or remove; that exception is printed and the list
			// is not refreshed.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		// The loading dialog is closed on error too, before the message is parsed.
		activity.dismissLoadingDialog();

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
		handleCheckState(result);
	}
}
