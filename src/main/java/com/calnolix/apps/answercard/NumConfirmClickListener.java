/*
 * Sends the helper's current number with the dialog's item index to the listener and closes the
 * dialog; without a listener nothing happens.
 */
package com.calnolix.apps.answercard;

import android.view.View;

class NumConfirmClickListener implements View.OnClickListener {
	final NumSelectHelper owner;

	NumConfirmClickListener(NumSelectHelper helper) {
		owner = helper;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onChoiceNumChosen(owner.dialog.mItemIndex, owner.currentNum);
			owner.dialog.dismiss();
		}
	}

}
