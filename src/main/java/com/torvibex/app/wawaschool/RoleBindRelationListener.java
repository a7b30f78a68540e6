/*
 * Handles the relation list response for role binding. Data is applied only when the response's
 * MemberId matches the member this listener was made for. A non-empty list replaces the activity's
 * relations and shows the list. An empty list hides the list and picks the bind or info layouts
 * from the states string. refreshRelationList is called after either branch.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RoleBindRelationListener extends Listener {

	final RoleBindActivity activity;
	private final String memberId;
	/**
	 * Role states as a string, tested by substring. For example, "0,1" contains "1" and lacks "2".
	 * Any value containing "12" counts as both.
	 */
	private final String states;

	RoleBindRelationListener(RoleBindActivity activity, String memberId, String states) {
		this.activity = activity;
		this.memberId = memberId;
		this.states = states;
	}


	public void handleRelationList(String result) {
		try {
			Log.i("", "Login:onSuccess " + result);
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject != null) {
				// getString throws when MemberId is absent; the catch below then swallows it, and
				// nothing on screen changes.
				String mid = jsonObject.getString("MemberId");
				JSONArray jsonArray = jsonObject.optJSONArray("RelationList");
				// Responses for another member, or with no RelationList array, are ignored
				// entirely.
				if (!TextUtils.isEmpty(mid) && memberId.equals(mid) && jsonArray != null) {
					List<RelationInfo> relationInfos = JSON.parseArray(jsonArray.toString(), RelationInfo.class);
					if (relationInfos != null && relationInfos.size() > 0) {
						// The list is cleared only here, so an empty response keeps the old
						// entries in relationList while hiding the list view.
						activity.relationList.clear();
						for (RelationInfo relationInfo : relationInfos) {
							activity.relationList.add(relationInfo);
						}
						activity.parentListView.setVisibility(View.VISIBLE);
						activity.parentInfoLayout.setVisibility(View.VISIBLE);
						activity.parentInfoBindLayout.setVisibility(View.GONE);
						// The add parent button shows only when states contains "1"; null or empty
						// states hide it.
						if (!TextUtils.isEmpty(states)
								&& states.contains(String.valueOf(1))) {
							activity.addParentBtn.setVisibility(View.VISIBLE);
						} else {
							activity.addParentBtn.setVisibility(View.GONE);
						}
					} else {
						// For an empty list with non-empty states lacking "2", the bind prompt and
						// info layout are shown. Otherwise, including null states, both are
						// hidden.
						if (!TextUtils.isEmpty(states) && !states.contains(String.valueOf(2))) {
							activity.parentInfoBindLayout.setVisibility(View.VISIBLE);
							activity.parentInfoLayout.setVisibility(View.VISIBLE);
						} else {
							activity.parentInfoLayout.setVisibility(View.GONE);
							activity.parentInfoBindLayout.setVisibility(View.GONE);
						}
						activity.parentListView.setVisibility(View.GONE);
					}

					activity.refreshRelationList();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);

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
		handleRelationList(result);
	}
}
