/*
 * Increments the helper's number by one, stopping at maxNum, and shows the new value.
 */
package com.calnolix.apps.answercard;

import android.view.View;

class NumAddClickListener implements View.OnClickListener {
	final NumSelectHelper owner;

	NumAddClickListener(NumSelectHelper helper) {
		owner = helper;
	}

	@Override
	public void onClick(View v) {
		// The bound is inclusive; with maxNum 5 and currentNum 5 a click changes nothing.
		if (owner.currentNum < owner.maxNum) {
			owner.currentNum++;
			owner.numText.setText(String.valueOf(owner.currentNum));
		}
	}

}
