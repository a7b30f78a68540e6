/*
 * Decrements the helper's number by one, stopping at minNum, and shows the new value.
 */
package com.calnolix.apps.answercard;

import android.view.View;

class NumReduceClickListener implements View.OnClickListener {
	final NumSelectHelper owner;

	NumReduceClickListener(NumSelectHelper helper) {
		owner = helper;
	}

	@Override
	public void onClick(View v) {
		// The bound is inclusive; with minNum 2 and currentNum 2 a click changes nothing.
		if (owner.currentNum > owner.minNum) {
			owner.currentNum--;
			owner.numText.setText(String.valueOf(owner.currentNum));
		}
	}

}
