/*
 * Builds a pen or text setting panel with three size buttons, twelve color swatches, a close
 * button and an undo button. The type decides whether the size buttons map to stroke widths in
 * PEN_W or to text sizes in TEXTSIZE. The constructor turns the incoming width and color into
 * indices and marks them. Later clicks on a size or color move the mark and report the value to
 * the PenSettingHandler. Close and undo get listeners only when a handler is passed in.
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

public class PenSettingView extends LinearLayout implements View.OnClickListener{
	public static final int TYPE_PEN=0;
	public static final int TYPE_TEXT=1;
	static final int[] widths_id = {ViewIds.pen_width0, ViewIds.pen_width1,
		ViewIds.pen_width2};
	/**
	 * Parallel to colors: swatch i reports colors[i], so both arrays need the same twelve entries
	 * in the same order.
	 */
	static final int[] colors_id = {ViewIds.color0, ViewIds.color1, ViewIds.color2,
		ViewIds.color3, ViewIds.color4, ViewIds.color5, ViewIds.color6,
		ViewIds.color7, ViewIds.color8, ViewIds.color9, ViewIds.color10,
		ViewIds.color11};
	
	/**
	 * Index i of PEN_W and of TEXTSIZE both belong to the size button widths_id[i].
	 */
	public static final int[] PEN_W = {2, 4, 9};
	public static final int[] TEXTSIZE = {18, 24, 30};
	public static final int[] colors={ 0xFFFCEE70, 0xFFFE9600, 0xFFFF6500,0xFFFF9997,0xFFFE0000, 0xFFFE4895
			,0xFF825EFE,0xFFA0DAF2,0xFF0300FD,0XFF63C800, 0XFF793200, 0XFF000000};
	PenSettingHandler mPenSettingHandler = null;
	private int mPenWidthPositon=0;
	private int mPenColorPosition=0;
	private int mType = TYPE_PEN;
	private Context mContext = null;
	
	public PenSettingView(int type, Context context, 
			int penWidth, int penColor, PenSettingHandler penSettingHandler){
		super(context);
		mType=type;
		mContext = context;
		LayoutInflater from = LayoutInflater.from(context);

		from.inflate(LayoutIds.pen_setting_cmc, this);

		// A width missing from the chosen table keeps position 0; e.g. text size 24 gives position
		// 1, while 20 falls back to 0.
		if(mType == TYPE_PEN){
			for(int i=0; i<PEN_W.length; i++) {
				if(penWidth == PEN_W[i]){
					mPenWidthPositon = i;
					break;
				}
			}
		}else{
			for(int i=0; i<TEXTSIZE.length; i++){
				if(penWidth == TEXTSIZE[i]){
					mPenWidthPositon = i;
					break;
				}
			}			
		}
		
		// The color must match exactly, alpha included; an unmatched color leaves the first swatch
		// marked.
		for(int i=0; i<colors.length; i++) {
			if(penColor == colors[i]){
				mPenColorPosition = i;
				break;
			}
		}
		
		initPenSettingView();
		

		mPenSettingHandler =penSettingHandler;
		// With a null handler, the close and undo buttons get no click listener at all.
		if(mPenSettingHandler!=null){
		findViewById(ViewIds.pensetting_close_btn).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mPenSettingHandler != null) {
	    			mPenSettingHandler.close();
	    		}
			}
			
		});
		findViewById(ViewIds.pensetting_undo_btn).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mPenSettingHandler != null) {
	    			mPenSettingHandler.undo();;
	    		}
				
			}
			
		});
		
		}
	}
	
	public PenSettingView(Context context, 
			int penWidth, int penColor, PenSettingHandler penSettingHandler) {
		this(TYPE_PEN, context, penWidth, penColor, penSettingHandler);
	}
	
	/**
	 * Size and color buttons share this view's onClick. The current size is shown through the
	 * selected state, and the current color by placing the arrow icon on its swatch.
	 */
	private void initPenSettingView(){
		for(int i=0; i<widths_id.length; i++) {
			View v = findViewById(widths_id[i]);
			v.setOnClickListener(this);
		}
		
		for(int i=0; i<colors_id.length; i++) {
			View v = findViewById(colors_id[i]);
			v.setOnClickListener(this);
		}
		
		ImageView iv = (ImageView)findViewById(widths_id[mPenWidthPositon]);
		iv.setSelected(true);
		
		ImageView iv2 = (ImageView)findViewById(colors_id[mPenColorPosition]);
		iv2.setImageResource(DrawableResources.jiaxiao_deit_colorarrow_ico);
	}
	
	/**
	 * An index of 3 or more falls back to 0; e.g. TYPE_TEXT with idx 1 reports 24, and then only
	 * button 1 stays selected.
	 */
	private void setPenWidth(int idx){
		int width;
		if(mType== TYPE_PEN){
			if(idx>=widths_id.length)
				idx=0;
			width = PEN_W[idx];
		}else{
			if(idx>=widths_id.length)
				idx=0;
			width = TEXTSIZE[idx];
		}
		if(mPenSettingHandler != null) {
			mPenSettingHandler.onWidthChange(width);
		}
		for(int i=0; i<widths_id.length; i++){
			ImageView iv = (ImageView) findViewById(widths_id[i]);
			if(i == idx){
				iv.setSelected(true);
			}else{
				iv.setSelected(false);
			}
		}
		
	}
	
	/**
	 * Moves the arrow icon to swatch idx and clears the image on every other swatch; an index of
	 * 12 or more is treated as 0.
	 */
	private void setPenColor(int idx){
		if(idx>= colors_id.length)
			idx = 0;
		int color = colors[idx];
		if(mPenSettingHandler != null){
			mPenSettingHandler.onColorChange(color);
		}
		for(int i=0; i<colors_id.length; i++){
			View v = findViewById(colors_id[i]);
			if(i == idx){
				((ImageView)v).setImageResource(DrawableResources.jiaxiao_deit_colorarrow_ico);
				
			}else{
				((ImageView)v).setImageBitmap(null);
			}
		}		
	}

	@Override
	public void onClick(View v) {
    	int id = v.getId();
    	
    	// Width ids are checked first and color ids only if none matched; any other id is ignored
    	// here.
    	boolean isWidth=false;
    	
    	for(int i=0;i<widths_id.length ;i++){
    		if(id == widths_id[i]){
    			isWidth=true;
    			setPenWidth(i);
    			break;
    		}	
    	}
    	if(!isWidth){
    		for(int i=0;i<colors_id.length ;i++){
    			if(id == colors_id[i]){
    				setPenColor(i);
    				break;
    			}
    		}
    	}
	}

	public interface PenSettingHandler{
		public void onWidthChange(int width);
		public void onColorChange(int color);
		public void undo();
		public void close();
	}
}
