/*
 * Holds one sheet's id and its list of answer-card items.
 */
package com.calnolix.apps.answercard;

import java.util.ArrayList;

public class AnswerSheet {
	protected int id;
	protected ArrayList<AnswerCardItem> items;
	
	public AnswerSheet(int id) {
		this.id = id;
		items = new ArrayList<AnswerCardItem>();
	}
}
