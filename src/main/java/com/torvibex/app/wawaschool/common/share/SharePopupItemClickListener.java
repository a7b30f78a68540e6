/*
 * Item click listener for the share popup that dismisses it and forwards the clicked position to
 * its helper.
 */
package com.torvibex.app.wawaschool.common.share;

import android.view.View;
import android.widget.AdapterView;

import com.calnolix.apps.share.ShareData;

class SharePopupItemClickListener implements AdapterView.OnItemClickListener {

	final SharePopupHelper shareHelper ;

	SharePopupItemClickListener(SharePopupHelper  share) {
		shareHelper = share;

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l)
	{
		if(shareHelper.popupView != null)shareHelper.popupView.dismiss();
		// Without a content source nothing is shared; the click position is passed as the share
		// target.
		if (shareHelper.shareInterface !=null) {
			ShareData shareData = shareHelper.getShareInfo();
			shareHelper.shareToTarget(shareData, pos);
		}
	}
}
