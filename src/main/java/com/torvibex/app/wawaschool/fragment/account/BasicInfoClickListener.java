/*
 * Dialog button handler that closes the dialog and then asks QrcodeProcessFragment to show its
 * basic info frame.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;

class BasicInfoClickListener implements DialogInterface.OnClickListener
{
	final QrcodeProcessFragment fragment;

	BasicInfoClickListener(QrcodeProcessFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		fragment.showBasicInfoFrame();
	}
}
