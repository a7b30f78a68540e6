/*
 * Dialog button handler whose only effect is to close the dialog in which the button was clicked.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final QrcodeProcessFragment fragment;

	DismissClickListener(QrcodeProcessFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
