/*
 * Copies a checkbox change into the matching option of ChoiceCheckAdapter, found through the
 * position tag, then has the adapter rewrite selectedAnswer.
 */
package com.calnolix.apps.answercard;

import android.widget.CompoundButton;

class ChoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChoiceCheckAdapter owner;

	ChoiceCheckListener (ChoiceCheckAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		int idx = (Integer)button.getTag();
		owner.choices.get(idx).checked = isChecked;

		owner.saveChoices();
	}

}
