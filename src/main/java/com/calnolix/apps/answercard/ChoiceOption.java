package com.calnolix.apps.answercard;

/**
 * One option of a choice question: its letter and whether it is checked.
 */
class ChoiceOption {
	static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

	String index;
	boolean checked;

	ChoiceOption(int i, boolean checked) {
		this.index = letters[i];
		this.checked = checked;
	}
}
