/*
 * Completes a delete started by CourseListFragment.delete. Any non-empty reply counts as success:
 * it shows a toast, removes the captured item from the shared mDatas list and refreshes the
 * adapter. onFinish closes the loading dialog that delete opened, but only while the fragment
 * still has an activity.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class DeleteResponseListener extends Listener {
	
	/**
	 * The same Course object that was tagged on the row, so List.remove finds that exact entry.
	 */
	private final Object item;
	final CourseListFragment fragment;

	DeleteResponseListener(CourseListFragment fragment, Object item) {
		this.fragment = fragment;
		this.item = item;
	}

	public void handleResponse(String strResult) {
		try {
			// The body's content is not inspected; an empty reply removes nothing and shows no
			// toast.
			if (!TextUtils.isEmpty(strResult)) {
				ToastUtils.showShortToastRes(fragment.mContext,
						R.string.cs_delete_success);
				if (fragment.mDatas != null) {
					fragment.mDatas.remove(item);
					if (fragment.mAdapter != null) {
						fragment.mAdapter.notifyDataSetChanged();
					}
				}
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
		if (fragment.mFragment != null 
				&& fragment.mFragment.getActivity() != null) {
			fragment.mFragment.dismissLoadingDialog();
		}
	}

	@Override
	public void onSuccess(Object response) {
		String strResult = (String) response;
		handleResponse(strResult);
		
	}
}
