/*
 * Forwards a click on a BaseDialog's positive button to the dialog's mPositiveButtonListener, if
 * one is set, passing ViewIds.positive_btn as the button id, and then always dismisses the dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

import com.calnolix.apps.resources2.ViewIds;

class PositiveButtonListener implements android.view.View.OnClickListener {
	
	final BaseDialog dialog; 
	
	PositiveButtonListener(BaseDialog _dialog){
		dialog = _dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.mPositiveButtonListener != null)
			dialog.mPositiveButtonListener.onClick(dialog, ViewIds.positive_btn);
		dialog.dismiss();
	}
}
