/*
 * Callback carrying a choice count chosen for the item at an index.
 */
package com.calnolix.apps.answercard;

public interface OnChoiceNumListener {
	void onChoiceNumChosen(int index, int num);
}
