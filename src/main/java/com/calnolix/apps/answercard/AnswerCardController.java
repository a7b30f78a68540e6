/*
 * Coordinates an answer card: an AnswerSheetStore holds the sheets, an AnswerCardViewDelegate
 * displays one of them, and AnswerCardStorage reads and writes them under a work name. show and
 * selectPage pick a sheet by id and push it to the view, while save and load move the store's list
 * to and from storage. The modified flag is set by showing, selecting or deleting a sheet and
 * cleared only by save. updatePages and setPages convert sheet ids between hashCodes and positions
 * in a caller's list.
 */
package com.calnolix.apps.answercard;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AnswerCardController {
	private AnswerCardViewDelegate viewDelegate;
	private AnswerSheetStore sheetStore;
	private AnswerCardStorage storage;
	private int mode;
	private boolean modified;
	
	public AnswerCardController(Context ctx, ViewGroup viewGroup) {
		// The delegate builds its view with isEditable() while this constructor runs, when mode
		// still holds its default 0, so the view starts editable.
		viewDelegate = new AnswerCardViewDelegate(ctx, this, viewGroup);
		sheetStore = new AnswerSheetStore();
		storage = new AnswerCardStorage();
	}
	
	public void hide(){
		viewDelegate.shrink();
	}
	
	public void show(int index){
		AnswerSheet sheet = null;
		
		// An existing sheet is reused; otherwise a new one is inserted into the store in id order.
		// createSheet returns null for a negative index, so setData then receives null.
		if (sheetStore.containsNum(index)) {
			sheet = sheetStore.findSheet(index);
		}else{
			sheet = sheetStore.createSheet(index);
		}
		
		viewDelegate.setData(sheet);
		viewDelegate.spread();
		modified = true;
	}
	
	public void save(String workname){
		storage.save(workname, sheetStore.getSheets());
		modified = false;
	}
	
	/**
	 * Replaces each sheet id that equals an element's hashCode with that element's position. For
	 * example, an id matching idRef.get(2).hashCode() becomes 2. setPages maps it back.
	 */
	public void updatePages(ArrayList<Object> idRef) {
		if (idRef != null && idRef.size() != 0) {
			ArrayList<AnswerSheet> sheets = sheetStore.getSheets();
			if (sheets != null && sheets.size()>0) {
				for(int idx = 0; idx < idRef.size(); idx++){
					Object id = idRef.get(idx);
					for (AnswerSheet sheet : sheets) {
						if (id.hashCode() == sheet.id) {
							// The sheet keeps scanning the remaining elements, so its new id is
							// compared against their hashCodes as well.
							sheet.id = idx;
						}
					}
				}
			}
		}		
	}
	
	public void selectPage(int index) {
		// Unlike show, an unknown index creates no sheet; the view is dismissed instead.
		if (sheetStore.containsNum(index)) {
			AnswerSheet sheet = sheetStore.findSheet(index);
			viewDelegate.setData(sheet);
			modified = true;
			
			hide();
		}else{
			viewDelegate.dismiss();
		}
	}
	
	public void load(String workname){
		ArrayList<AnswerSheet> sheets = sheetStore.getSheets();
		// The store's own list is passed rather than a copy, so whatever storage.load does to it
		// is seen by the store.
		storage.load(workname, sheets);
	}
	
	public void setPages(ArrayList<Object> idRef) {
		if (idRef != null && idRef.size() != 0) {
			ArrayList<AnswerSheet> sheets = sheetStore.getSheets();
			if (sheets != null && sheets.size()>0) {
				for(int idx = 0; idx < idRef.size(); idx++){
					Object id = idRef.get(idx);
					for (AnswerSheet sheet : sheets) {
						// Inverse of updatePages: a sheet with id 2 gets idRef.get(2).hashCode().
						if (idx == sheet.id) {
							sheet.id = id.hashCode();
						}
					}
				}
			}
		}		
	}
	
	/**
	 * True once a sheet was shown, and so may have been edited, or deleted since the last save.
	 */
	public boolean isModified() {
		return modified;
	}

	public boolean isEditable(){
		// modes 0 and 2 allow editing
		if(mode == 0 || mode == 2){
			return true;
		}
		return false;
	}
	
	protected void delete(AnswerSheet sheet){
		// Removal goes through ArrayList.remove(Object), and AnswerSheet does not override equals,
		// so only this exact instance is removed.
		sheetStore.removeSheet(sheet);
		modified = true;
	}
}
