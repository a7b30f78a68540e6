/*
 * Netroid listener for the course list request. A non-empty string reply on success goes to
 * CourseListFragment.parseResponse, and onFinish stops the fragment's pull-to-refresh indicator.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class CourseListResponseListener extends Listener {

	final CourseListFragment fragment;

	CourseListResponseListener(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(String strResult) {
		// Any exception thrown while handling the reply is swallowed here, so the list keeps its
		// previous data.
		try {
			if (!TextUtils.isEmpty(strResult)) {
				fragment.parseResponse(strResult);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.hideRefresh();
	}

	@Override
	public void onSuccess(Object response) {
		String strResult = (String) response;
		handleResponse(strResult);
	}
}
