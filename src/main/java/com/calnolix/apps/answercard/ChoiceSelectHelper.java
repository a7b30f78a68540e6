/*
 * Builds the answer picker's content inside a SelectDialog: setupView sets the layout, attaches a
 * ChoiceGridAdapter to the grid and wires the confirm button. initChoices fills choices and count,
 * which the grid adapter and the confirm handler both read, so it must run before either is used.
 */
package com.calnolix.apps.answercard;

import android.view.View;
import android.widget.GridView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;

import java.util.ArrayList;

class ChoiceSelectHelper {
	ArrayList<ChoiceOption> choices;
	View confirmButton;
	final SelectDialog dialog;
	OnAnswerChosenListener listener;
	int count;
	String []letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
	GridView grid;
	ChoiceGridAdapter adapter;

	ChoiceSelectHelper(SelectDialog selectDialog) {
		dialog = selectDialog;
	}

	protected void setupView() {
		dialog.setContentView(LayoutRes.answer_card_select_choice);

		grid = (GridView) dialog.findViewById(IdRes.choice_gridview);
		adapter = new ChoiceGridAdapter(this);
		grid.setAdapter(adapter);

		confirmButton = dialog.findViewById(IdRes.confirm_btn);
		confirmButton.setOnClickListener(new ChoiceConfirmClickListener(this));
	}

	protected void initChoices(int topNum, int numAskable) {
		choices = new ArrayList<ChoiceOption> ();
		// The count is capped at the ten letters; e.g. a request for 12 gives 10, and 4 gives 4.
		count = (numAskable > letters.length) ? letters.length : numAskable;
		for(int i=0; i<count; i++) {
			ChoiceOption opt = new ChoiceOption(i, false);
			choices.add(opt);
		}
	}

}
