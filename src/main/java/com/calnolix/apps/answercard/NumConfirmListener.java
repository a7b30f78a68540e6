/*
 * Receives the confirmed choice count, stores it on the item at that index and also as the edit
 * view's mDefaultChoiceNum, then refreshes the list. Indexes past the list end are ignored.
 */
package com.calnolix.apps.answercard;

class NumConfirmListener implements OnChoiceNumListener {

	@Override
	public void onChoiceNumChosen(int index, int num) {
		if (owner.sheet != null && owner.sheet.items != null
				&& index < owner.sheet.items.size()) {
			owner.cardView.mDefaultChoiceNum = num;
			owner.sheet.items.get(index).choiceNum = num;
			owner.notifyDataSetChanged();
		}
	}

	final AnswerCardEditAdapter owner;

	NumConfirmListener(AnswerCardEditAdapter adapter) {
		super();
		
		owner = adapter;
	}
}
