/*
 * When the share button is tapped, hands the share item bound to that row to the helper's share
 * listener; nothing happens if no listener is set.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.ShareItem;

class ShareClickListener implements View.OnClickListener {
	final ShareListAdapter adapter;
	private final ShareItem item;
	
	ShareClickListener(ShareListAdapter adapter_, ShareItem item_) {
		adapter = adapter_;
		item = item_;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.helper.shareListener != null) {
			adapter.helper.shareListener.onShare(item);
		}
	}

}
