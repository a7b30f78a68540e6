/*
 * Adapter for the option grid of the answer picker, drawing one checkbox row per option held by
 * ChoiceSelectHelper. The row count is the helper's count, capped in initChoices, so initChoices
 * must run before the grid is drawn. Each row gets a fresh ChoiceGridCheckListener that writes the
 * checkbox state back into the helper's choices, which the confirm handler later reads.
 */
package com.calnolix.apps.answercard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;

class ChoiceGridAdapter extends BaseAdapter {
	@Override
	public int getCount() {
		return owner.count;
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
			LayoutInflater inflater = LayoutInflater.from(owner.dialog.getContext());
			convertView = inflater.inflate(LayoutRes.item_check, parent, false);
		}

		TextView v = (TextView)convertView.findViewById(IdRes.check_text);
		v.setText(owner.choices.get(position).index);

		CheckBox checkBox = (CheckBox)convertView.findViewById(IdRes.item_checkbox);
		// The position tag is how ChoiceGridCheckListener finds the option to update.
		checkBox.setTag(new Integer(position));
		checkBox.setOnCheckedChangeListener(new ChoiceGridCheckListener(this));

		return convertView;
	}

	ChoiceGridAdapter(ChoiceSelectHelper helper) {
		owner = helper;
	}

	final ChoiceSelectHelper owner;
}
