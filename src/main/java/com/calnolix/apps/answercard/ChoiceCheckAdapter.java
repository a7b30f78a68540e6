/*
 * Adapter for the checkbox grid of one item's options inside the answer-selection view. setAnswer
 * builds a ChoiceOption per option, checked when its letter occurs in the item's selectedAnswer.
 * Each checkbox change goes through ChoiceCheckListener into choices, and saveChoices rebuilds
 * selectedAnswer from the checked flags and refreshes the enclosing list. setAnswer must run
 * before the grid draws, since getView and saveChoices read answerItem and choices.
 */
package com.calnolix.apps.answercard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;

import java.util.ArrayList;

class ChoiceCheckAdapter extends BaseAdapter {
	AnswerCardItem answerItem;
	ArrayList<ChoiceOption> choices;

	final void saveChoices() {
		String str = "";
		// Letters are appended in option order, not click order; e.g. with options 0 and 2 checked
		// the string is letters[0] followed by letters[2].
		for (int i=0; i<answerItem.choiceNum; i++) {
			if (choices.get(i).checked) {
				str += ChoiceOption.letters[i];
			}
		}

		answerItem.selectedAnswer = str;
		// Refreshing the outer list redraws the row, so its result text shows the new
		// selectedAnswer.
		selectView.mAdapter.notifyDataSetChanged();
	}

	private boolean isChecked(int i) {
		// A substring test on selectedAnswer, so a null or empty answer leaves every option
		// unchecked.
		return !TextUtils.isEmpty(answerItem.selectedAnswer) && answerItem.selectedAnswer.contains(ChoiceOption.letters[i]);
	}

	public void setAnswer(AnswerCardItem item) {
		answerItem = item;

		choices = new ArrayList<ChoiceOption>();
		for(int i=0; i<answerItem.choiceNum; i++) {
			if (isChecked(i)) {
				ChoiceOption o = new ChoiceOption(i, true);
				choices.add(o);
			} else {
				ChoiceOption o = new ChoiceOption(i, false);
				choices.add(o);
			}
		}

		notifyDataSetChanged();
	}

	ChoiceCheckAdapter(AnswerCardSelectAnswerView view) {
		selectView = view;
	}

	@Override
	public int getCount() {
		return answerItem == null ? 0 : answerItem.choiceNum;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(selectView.getContext());
			convertView = inflater.inflate(LayoutRes.item_check, parent, false);
		}

		TextView v = (TextView)convertView.findViewById(IdRes.check_text);
		v.setText(ChoiceOption.letters[position]);

		CheckBox checkBox = (CheckBox)convertView.findViewById(IdRes.item_checkbox);
		checkBox.setTag(new Integer(position));
		// The box's state is taken from selectedAnswer, not from the choices flags.
		if (isChecked(position)) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		checkBox.setOnCheckedChangeListener(new ChoiceCheckListener(this));

		return convertView;
	}

	final AnswerCardSelectAnswerView selectView;
}
