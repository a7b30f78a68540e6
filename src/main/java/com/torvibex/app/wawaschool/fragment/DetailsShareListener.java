/*
 * Starts sharing from DetailsFragment. It stores the item on the fragment and, only if the item
 * has document content, opens a new SharePopupView at the bottom of the fragment's root view with
 * the fragment's item click listener attached.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.Gravity;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.SharePopupView;

class DetailsShareListener implements DetailsFragment.OnShareListener {
	DetailsFragment fragment;

	DetailsShareListener(DetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShare(ShareItem shareItem) {
		// Stored before the check, so even an item without content replaces the fragment's
		// previous shareItem.
		fragment.shareItem = shareItem;
		if (fragment.shareItem.DocContentList == null
				|| fragment.shareItem.DocContentList.size() == 0) {
			ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.no_media_share));
			return;
		}
		// A new popup is built for each share, and the field keeps the latest one so that
		// SharePopupItemClickListener can dismiss it.
		fragment.sharePopupView = new SharePopupView(fragment.getActivity());
		fragment.sharePopupView.bindAdapter(false);
		fragment.sharePopupView.setOnItemClickListener(fragment.onItemClickListener);
		fragment.sharePopupView.showAtLocation(fragment.rootView,Gravity.BOTTOM, 0, 0);
	}
}
