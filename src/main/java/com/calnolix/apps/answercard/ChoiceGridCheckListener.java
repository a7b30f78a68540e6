package com.calnolix.apps.answercard;

import android.widget.CompoundButton;

/**
 * Records a checkbox's state on the helper's option at the tagged position; nothing is sent until
 * confirm.
 */
class ChoiceGridCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChoiceGridAdapter owner;

	ChoiceGridCheckListener (ChoiceGridAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		int idx = (Integer)button.getTag();
		owner.owner.choices.get(idx).checked = isChecked;
	}

}
