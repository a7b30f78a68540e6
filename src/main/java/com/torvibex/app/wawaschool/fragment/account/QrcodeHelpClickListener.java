/*
 * Forwards a tap on a row's help link to the fragment's gotoQrcode, using the row position fixed
 * when the listener was created.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

class QrcodeHelpClickListener implements View.OnClickListener {
	final QrcodeListAdapter adapter;

	private final int position;
	
	QrcodeHelpClickListener(QrcodeListAdapter adapter, int position) {
		this.adapter = adapter;
		
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.fragment.gotoQrcode(position);
	}

}
