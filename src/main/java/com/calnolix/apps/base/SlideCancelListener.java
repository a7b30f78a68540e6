/*
 * Closes the hosting activity when the dialog it listens to is cancelled, for example with the
 * back key.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

class SlideCancelListener implements DialogInterface.OnCancelListener
{
	
	final SlideManager slideManager;
	
	SlideCancelListener(SlideManager manager)
	{
		slideManager = manager;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		slideManager.activity.finish();
	}

}
