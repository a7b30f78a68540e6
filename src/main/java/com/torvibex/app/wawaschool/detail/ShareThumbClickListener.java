/*
 * When a share item's thumbnail is tapped, opens the item's first attachment and gives the
 * helper's file loader the row's progress view and row position.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.ShareItem;

class ShareThumbClickListener implements View.OnClickListener {
	final ShareListAdapter adapter;
	private final ShareItem item;
	private final View view;
	private final int position;
	
	ShareThumbClickListener(ShareListAdapter adapter_, ShareItem item_, View view_, int position_) {
		adapter = adapter_;
		item = item_;
		view = view_;
		position = position_;
	}
	
	@Override
	public void onClick(View v) {
		// Uses the item captured at bind time rather than looking it up again, so a reordered list
		// does not change which file this click opens.
		DocContentClass dcc = item.DocContentList.get(0);
		adapter.helper.loadFile(dcc.CUrl, false, view, position);
	}

}
