/*
 * Adapter for the result list: each row shows an item's label, the correct answer and the answer
 * the user selected. A right or wrong mark is drawn only when the result view asks for marks and
 * the item has a correct answer, and the choice between the two marks is an exact string
 * comparison. Rows are inflated once and recycled through convertView.
 */
package com.calnolix.apps.answercard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResDrawables;

class AnswerResultAdapter extends BaseAdapter {
	protected AnswerSheet sheet;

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
			convertView = LayoutInflater.from(resultView.getContext()).inflate(
					LayoutRes.answercard_result_item, parent, false);
		}

		TextView tv = (TextView) convertView.findViewById(IdRes.answer_card_item_lable);
		tv.setText(sheet.items.get(position).label);
		tv = (TextView) convertView.findViewById(IdRes.answer_card_item_right_answer);
		// String.valueOf turns a null answer into the text null rather than an empty field.
		tv.setText(String.valueOf(sheet.items.get(position).answer));
		tv = (TextView) convertView.findViewById(IdRes.answer_card_item_answer);
		tv.setText(sheet.items.get(position).selectedAnswer);

		ImageView im = (ImageView) convertView.findViewById(IdRes.answercard_item_result_lable);

		String answer = sheet.items.get(position).answer;
		// The mark is hidden either when marks are switched off or when no correct answer is set,
		// so an item without a key is never judged.
		if (!resultView.mIsShowResultLable || TextUtils.isEmpty(answer)) {
			im.setVisibility(View.GONE);
		} else {
			im.setVisibility(View.VISIBLE);
			String myAnswer = sheet.items.get(position).selectedAnswer;
			// The strings must match exactly, including letter order; e.g. answer "AB" against
			// selection "BA" gets the error mark, and a null selection never matches.
			if (answer.equals(myAnswer)) {
				im.setImageResource(ResDrawables.right_lable);
			} else {
				im.setImageResource(ResDrawables.error_lable);
			}
		}

		return convertView;
	}
	
	final AnswerCardResultView resultView;
	AnswerResultAdapter(AnswerCardResultView view) {
		super();
		
		resultView = view;
	}

}
