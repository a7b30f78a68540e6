/*
 * Handles a choice in DetailsFragment's share popup: it closes the popup if one exists, then
 * passes the tapped position unchanged to shareTo.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

/*package*/ class SharePopupItemClickListener implements AdapterView.OnItemClickListener {
	DetailsFragment fragment;

	SharePopupItemClickListener(DetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(fragment.sharePopupView != null){
			fragment.sharePopupView.dismiss();
		}
		fragment.shareTo(position);		
	}
}
