package com.calnolix.apps.answercard;

/**
 * One question of a sheet: its label, how many options it offers, the correct answer and the
 * answer the pupil chose, both as the checked letters in order (e.g. "AC").
 */
public class AnswerCardItem {
	protected String label;
	protected int choiceNum;
	protected String answer;
	protected String selectedAnswer;

	public AnswerCardItem(String label, int choiceNum, String answer) {
		this.label = label;
		this.choiceNum = choiceNum;
		this.answer = answer;
	}
}
