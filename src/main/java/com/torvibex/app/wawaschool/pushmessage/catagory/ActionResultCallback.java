/*
 * Receives the outcome of the download that CourseListFragment.openCourse starts for a type 2
 * course. It closes the loading dialog shown there, and shows a loading-error toast when the
 * Boolean result is false.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class ActionResultCallback implements ResultCallback {

	final CourseListFragment fragment;

	ActionResultCallback(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		if (fragment.mFragment != null) {
			fragment.mFragment.dismissLoadingDialog();
			boolean isSuccess = (Boolean) result;
			if (!isSuccess) {
				ToastUtils
						.showToastText(
								CourseListFragment.mContext,
								CourseListFragment.mContext
										.getString(R.string.cs_loading_error));
			}
		}
	}
}
