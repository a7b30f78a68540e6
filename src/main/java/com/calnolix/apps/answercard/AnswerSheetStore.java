/*
 * Keeps the answer sheets in a list sorted ascending by id with at most one sheet per id, as long
 * as sheets enter through insertSheet or createSheet. Lookups are linear scans returning the first
 * match, and getSheets hands out the live list itself.
 */
package com.calnolix.apps.answercard;

import java.util.ArrayList;

public class AnswerSheetStore {
	protected ArrayList<AnswerSheet> sheets;

	public AnswerSheetStore() {
		sheets = new ArrayList<AnswerSheet>();
	}

	public ArrayList<AnswerSheet> getSheets() {
		return sheets;
	}

	public void insertSheet(AnswerSheet sheet) {
		if (sheet != null) {
			int i = 0;
			// Scanning stops at the first larger id or at an equal id; e.g. ids [1, 3, 5] with a
			// new 4 stop at i = 2 and give [1, 3, 4, 5], while a new 3 removes the old 3 at i = 1
			// and puts the new one in its place. On an empty list i stays 0.
			for (; i < sheets.size(); i++) {
				if (sheets.get(i).id > sheet.id) {
					break;
				}
				if (sheets.get(i).id == sheet.id) {
					sheets.remove(i);
					break;
				}
			}
			sheets.add(i, sheet);
		}
	}

	public boolean containsNum(int num) {
		boolean ret = false;
		for (int i = 0; i < sheets.size(); i++) {
			if (sheets.get(i).id == num) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public AnswerSheet findSheet(int num) {
		AnswerSheet sheet = null;
		for (int i=0; i<sheets.size();i ++) {
			if (sheets.get(i).id == num) {
				sheet = sheets.get(i);
				break;
			}
		}
		return sheet;
	}
	
	public void removeSheet(AnswerSheet sheet){
		if(sheets!=null){
			sheets.remove(sheet);
		}
	}

	public AnswerSheet createSheet(int num) {
		AnswerSheet sheet = null;
		// A negative id gives null and the store is left unchanged.
		if (num >= 0) {
			sheet = new AnswerSheet(num);
			insertSheet(sheet);
		}
		return sheet;
	}

}
