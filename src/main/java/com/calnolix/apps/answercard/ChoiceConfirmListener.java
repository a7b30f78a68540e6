/*
 * Receives the answer confirmed in the picker, stores it as the answer of the item at that index
 * in the edit adapter's sheet, and refreshes the list. Indexes past the list end are ignored.
 */
package com.calnolix.apps.answercard;

class ChoiceConfirmListener implements OnAnswerChosenListener {

	final AnswerCardEditAdapter owner;

	ChoiceConfirmListener(AnswerCardEditAdapter adapter) {
		super();
		
		owner = adapter;
	}

	@Override
	public void onAnswerChosen(int index, String answer) {
		if (owner.sheet != null && owner.sheet.items != null
				&& index < owner.sheet.items.size()) {
			owner.sheet.items.get(index).answer = answer;	
			owner.notifyDataSetChanged();
		}
	}
}
