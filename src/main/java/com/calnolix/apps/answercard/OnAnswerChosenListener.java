/*
 * Callback carrying an answer string chosen for the item at an index.
 */
package com.calnolix.apps.answercard;

public interface OnAnswerChosenListener {
	void onAnswerChosen(int index, String answer);
}
