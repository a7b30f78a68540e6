/*
 * Builds the choice-count picker inside a SelectDialog: a number label with reduce, add and
 * confirm buttons whose listeners share this helper's fields. setupView writes currentNum into the
 * label only once, so setRange must be called first for the dialog to open on the right value.
 * After that the reduce and add listeners keep the number within minNum and maxNum.
 */
package com.calnolix.apps.answercard;

import android.view.View;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;

class NumSelectHelper {
	TextView numText;
	View reduceButton, addButton, confirmButton;
	int currentNum, minNum, maxNum;
	final SelectDialog dialog;
	OnChoiceNumListener listener;

	NumSelectHelper(SelectDialog selectDialog) {
		dialog = selectDialog;
	}

	protected void setupView() {
		dialog.setContentView(LayoutRes.answer_card_select_num);

		numText = (TextView) dialog.findViewById(IdRes.num_text);
		numText.setText(String.valueOf(currentNum));

		reduceButton = dialog.findViewById(IdRes.reduce_btn);
		reduceButton.setOnClickListener(new NumReduceClickListener(this));

		addButton = dialog.findViewById(IdRes.add_btn);
		addButton.setOnClickListener(new NumAddClickListener(this));

		confirmButton = dialog.findViewById(IdRes.confirm_btn);
		confirmButton.setOnClickListener(new NumConfirmClickListener(this));
	}

	/**
	 * No clamping is done here; a num outside min and max is shown as given until a button moves
	 * it.
	 */
	protected void setRange(int num, int min, int max) {
		currentNum = num;
		minNum = min;
		maxNum = max;
	}

}
