/*
 * Handles the confirm button of the answer picker. It joins the index fields of the checked
 * options in list order and, if any are checked, hands the result with the dialog's item index to
 * the listener and closes the dialog. With nothing checked it shows a toast and the dialog stays
 * open; without a listener the click does nothing.
 */
package com.calnolix.apps.answercard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ChoiceConfirmClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			String str = "";
			for(int i=0; i<owner.choices.size(); i++) {
				if (owner.choices.get(i).checked) {
					str += owner.choices.get(i).index;
				}
			}

			if (TextUtils.isEmpty(str)) {
				Toast.makeText(owner.dialog.getContext(), "没有设置答案", Toast.LENGTH_LONG).show();
			} else {
				owner.listener.onAnswerChosen(owner.dialog.mItemIndex, str);
				owner.dialog.dismiss();
			}
		}
	}

	final ChoiceSelectHelper owner;

	ChoiceConfirmClickListener (ChoiceSelectHelper helper) {
		owner = helper;
	}
}
