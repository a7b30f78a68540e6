/*
 * Dismisses a SingleChoiceDialog when its cancel control is clicked, without calling any callback.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class SingleChoiceCancelListener implements android.view.View.OnClickListener {

	final SingleChoiceDialog dialog;

	SingleChoiceCancelListener(SingleChoiceDialog _dialog){
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
