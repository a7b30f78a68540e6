/*
 * Builds an eraser panel from a layout, with three width buttons, undo, clear-all and close, and
 * one onClick handles every click. Width choices come from parallel arrays, so index i of
 * widths_id is the button for widths[i]. The chosen width button gets the highlight background and
 * the others the plain one. Each action is passed to a PenClearSettingHandler that may be null;
 * with no handler, clicks only change button backgrounds.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

public class PenClearSettingView extends LinearLayout implements View.OnClickListener{
	/**
	 * Must keep the same length and order as widths, because an index into one array is used to
	 * read the other.
	 */
	static final int[] widths_id = {ViewIds.eraser_width0, ViewIds.eraser_width1,
		ViewIds.eraser_width2};
	static final int[] widths = {20, 30, 40};
	private Context mContext = null;
	private PenClearSettingHandler mPenClearSettingHandler = null;

	public PenClearSettingView(Context context, int width, PenClearSettingHandler penClearSettingHandler) {
		super(context);
		mContext = context;
		mPenClearSettingHandler = penClearSettingHandler;
		LayoutInflater from = LayoutInflater.from(context);
		from.inflate(LayoutIds.pen_clear_setting, this);
		
		// Highlights the button whose width equals the one passed in; a width not in widths, e.g.
		// 25, leaves no button highlighted.
		for(int i=0; i<widths.length; i++) {
			if(width == widths[i]) {
				((ImageView)findViewById(widths_id[i])).setBackgroundResource(DrawableResources.bg_top_hl);
				break;
			}
		}
		
		// Each width button shares this view's onClick, which tells them apart by id.
		for(int i=0; i<widths_id.length; i++) {
			View v = findViewById(widths_id[i]);
			v.setOnClickListener(this);
		}
		
		View v = findViewById(ViewIds.undo_btn);
		v.setOnClickListener(this);

		v = findViewById(ViewIds.clear);
		v.setOnClickListener(this);
		
		v = findViewById(ViewIds.penclear_close_btn);
		v.setOnClickListener(this);
	}
	
	/**
	 * Tells the handler first, then repaints all three buttons so only idx is highlighted; idx
	 * must be 0 to 2, e.g. idx 2 reports 40.
	 */
	private void setEraserWidth(int idx) {
		int width = widths[idx];
		if(mPenClearSettingHandler != null) {
			mPenClearSettingHandler.onWidthChange(width);
		}
		for(int i=0; i<widths_id.length; i++) {
			ImageView iv = (ImageView) findViewById(widths_id[i]);
			if(i == idx) {
				iv.setBackgroundResource(DrawableResources.bg_top_hl);
			}
			else {
				iv.setBackgroundResource(DrawableResources.top_btn_bg);
			}
		}	
	}
	
	/**
	 * Resets the width buttons, undo and clear to the plain background, so after undo or clear-all
	 * no width shows as chosen.
	 */
	private void clearHighlight() {
		for(int i=0; i<widths_id.length; i++) {
			ImageView iv = (ImageView) findViewById(widths_id[i]);
			iv.setBackgroundResource(DrawableResources.top_btn_bg);
		}
		ImageView iv = (ImageView) findViewById(ViewIds.undo_btn);
		iv.setBackgroundResource(DrawableResources.top_btn_bg);
		
		iv = (ImageView) findViewById(ViewIds.clear);
		iv.setBackgroundResource(DrawableResources.top_btn_bg);
    }

	@Override
	public void onClick(View v) {
    	int id = v.getId();
    	
    	if(id == ViewIds.eraser_width0) {
    		setEraserWidth(0);
    		return;
    	}
    	if(id == ViewIds.eraser_width1) {
    		setEraserWidth(1);
    		return;
    	}
    	if(id == ViewIds.eraser_width2) {
    		setEraserWidth(2);
    		return;
    	}
    	// Undo and clear-all drop the width highlight before calling the handler, while close
    	// leaves the buttons unchanged.
    	if(id == ViewIds.undo_btn) {
    		clearHighlight();
    		if(mPenClearSettingHandler != null) {
    			mPenClearSettingHandler.undo();
    		}
    		return;
    	}
    	
    	if(id == ViewIds.clear) {
    		clearHighlight();
    		if(mPenClearSettingHandler != null) {
    			mPenClearSettingHandler.clearAll();
    		}
    		return;
    	}
    	
    	if(id == ViewIds.penclear_close_btn) {
    		if(mPenClearSettingHandler != null) {
    			mPenClearSettingHandler.close();
    		}
    		return;
    	}
	}

	public interface PenClearSettingHandler{
		public void onWidthChange(int width);
		public void undo();
		public void clearAll();
		public void close();
	}
}
