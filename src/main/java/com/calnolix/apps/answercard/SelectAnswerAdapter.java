/*
 * Adapter for the answer-selection list: each row shows an item's label and selected answer above
 * a checkbox grid of that item's options. Every bind creates a new ChoiceCheckAdapter for the
 * row's item, so when a checkbox change makes ChoiceCheckAdapter refresh this list, each grid is
 * rebuilt from the item's updated selectedAnswer. Deleting removes the item at the view's tag and
 * refreshes.
 */
package com.calnolix.apps.answercard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;

class SelectAnswerAdapter extends BaseAdapter implements View.OnClickListener {

	final AnswerCardSelectAnswerView selectView;
	protected AnswerSheet sheet;

	SelectAnswerAdapter(AnswerCardSelectAnswerView view) {
		super();
		
		selectView = view;
	}

	public void setSheet(AnswerSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (sheet != null && sheet.items != null) {
			count = sheet.items.size();
		}
		return count;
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
			convertView = LayoutInflater.from(selectView.getContext()).inflate(
					LayoutRes.answer_card_select_answer_item, parent, false);
		}

		TextView tv = (TextView) convertView.findViewById(IdRes.select_answer_title);
		tv.setText(sheet.items.get(position).label);

		tv = (TextView) convertView.findViewById(IdRes.select_answer_result);
		// String.valueOf shows a null selectedAnswer as the text null.
		tv.setText(String.valueOf(sheet.items.get(position).selectedAnswer));

		GridView gridView = (GridView)convertView.findViewById(IdRes.choice_gridview);
		ChoiceCheckAdapter choiceAdapter = new ChoiceCheckAdapter(this.selectView);
		choiceAdapter.setAnswer(sheet.items.get(position));
		gridView.setAdapter(choiceAdapter);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (IdRes.answercard_item_delete == v.getId()) {
			if (sheet != null && sheet.items != null) {
				int index = (Integer) v.getTag();
				// Only tags inside the list remove an item; others leave the sheet unchanged.
				if (index >= 0 && index < sheet.items.size()) {
					sheet.items.remove(index);
					notifyDataSetChanged();
				}
			}
		}
	}

}
