/*
 * Shows a share popup and sends the chosen target to the share library. showSharePopup stores the
 * content source and opens a fresh popup whose item clicks go to SharePopupItemClickListener,
 * which dismisses it, fetches ShareData from the stored source and calls shareToTarget with the
 * clicked position.
 */
package com.torvibex.app.wawaschool.common.share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.pojo.ShareInterface;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.SharedResource;

public class SharePopupHelper {
	private Activity activity;
	private ShareController shareDispatcher;

	public SharePopupHelper(Activity activity) {
		this.activity = activity;
		shareDispatcher = new ShareController(activity);
	}

	/**
	 * Shows the share popup at the bottom of the given view's window.
	 * @param thisView view the popup is anchored to
	 * @param shareInf source of the shared content
	 */
	public void showSharePopup(View thisView, ShareInterface shareInf){
		// A null argument leaves the previous popup and content source untouched.
		if(thisView==null ||shareInf == null) return;
		shareInterface = shareInf;
		popupView = new SharePopupView(activity);
		popupView.bindAdapter(false);
		popupView.setOnItemClickListener(itemClickListener);
		popupView.showAtLocation(thisView, Gravity.BOTTOM, 0, 0);
	}


	SharePopupView popupView;
	ShareInterface shareInterface;

	/**
	 * Returns null until a popup has been shown with a content source.
	 */
	final ShareData getShareInfo(){
		return shareInterface!=null ? shareInterface.getShareInfo(activity): null;
	}

	private AdapterView.OnItemClickListener itemClickListener = new SharePopupItemClickListener(this);

	/**
	 * Positions 0 to 3 pass their index unchanged to ShareController.share, 4 opens the contacts
	 * picker with the shared resource instead, and other positions do nothing. A null shareData
	 * returns early, so position 4 also needs share data.
	 */
	public void shareToTarget(ShareData shareData, int targetItem){
		if (shareData == null) {
			return;
		}
		switch (targetItem) {
		case 0:
			shareDispatcher.share(0, shareData);
			break;
		case 1:
			shareDispatcher.share(1, shareData);
			break;
		case 2:
			shareDispatcher.share(2, shareData);
			break;
		case 3:
			shareDispatcher.share(3, shareData);
			break;
		case 4:
			if (shareInterface != null) {
				SharedResource resource = shareInterface.getSharedResource();
				PublishResourceFragment.enterContactsPicker(activity, resource);
			}
			break;
		default:
			break;
		}
	}

}
