/*
 * A settings panel for choosing a pen width (or text size) and one of twelve colours, inflated
 * from a layout. The constructor maps the incoming width and colour values to button positions,
 * and initPenSettingView marks those positions. After that, onClick turns a tapped button id into
 * a position and routes it to setPenWidth or setPenColor. Those methods report the chosen value to
 * the registered listener and then move the selection mark. Listeners can be set at any time; a
 * value chosen before one is set is not reported.
 */
package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnolix.apps.res.R;

public class PenSettingView extends LinearLayout implements
		android.view.View.OnClickListener {
	/**
	 * Stroke widths, indexed in parallel with widths_id, so PEN_W[i] belongs to the button
	 * widths_id[i].
	 */
	public final static int[] PEN_W = {2,4,9}; 
	/**
	 * Text sizes used instead of PEN_W when the view is built with any type other than TYPE_PEN;
	 * they are also indexed by widths_id position.
	 */
	public final static int[] TEXTSIZE = {18,24,30};
	/**
	 * ARGB swatch colours, indexed in parallel with colors_id; both arrays hold twelve entries.
	 */
	public final static int[] colors = { 0xfffcee70, 0xfffe9600, 0xffff6500,
			0xffff9997, 0xfffe0000, 0xfffe4895, 0xff825efe, 0xffa0daf2,
			0xff0300fd, 0xff63c800, 0xff793200, 0xff000000 };

	public final static int TYPE_PEN = 0;
	public final static int TYPE_TEXT = 1;

	static final int[] widths_id = { R.id.pen_width0, R.id.pen_width1,
			R.id.pen_width2 };
	static final int[] colors_id = { R.id.color0, R.id.color1,
			R.id.color2, R.id.color3, R.id.color4, R.id.color5,
			R.id.color6, R.id.color7, R.id.color8, R.id.color9,
			R.id.color10, R.id.color11 };
	/**
	 * Index into widths_id; it stays 0 when the constructor finds no matching width.
	 */
	private int mPenWidthPositon = 0;
	private int mPenColorPosition = 0;
	private PenWidthChangeListener mWidthListener = null;
	private PenColorChangeListener mColorListener = null;
	private Context mContext = null;
	private OnClickListener mBtnClickListener;
	private int mType = TYPE_PEN;

	public PenSettingView(Context context, int penwidth, int pencolor) {
		this(TYPE_PEN, context, penwidth, pencolor);
	}

	/**
	 * Any type other than TYPE_PEN is treated as text mode. The width and colour are matched by
	 * exact value, so an unlisted value falls back to position 0. For example, TYPE_TEXT with 24
	 * gives position 1, while TYPE_TEXT with 20 gives 0.
	 */
	public PenSettingView(int type,Context context, int penwidth, int pencolor) {
		super(context);
		mType = type;
		mContext = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.pen_setting_phone, this);
		if(mType == TYPE_PEN){
			for(int i =0;i<PEN_W.length;i++){
				if(penwidth == PEN_W[i]){
					mPenWidthPositon = i;
					break;
				}
			}
		}else{
			for(int i =0;i<TEXTSIZE.length;i++){
				if(penwidth == TEXTSIZE[i]){
					mPenWidthPositon = i;
					break;
				}
			}
		}
		for(int i =0;i<colors.length;i++){
			if(pencolor == colors[i]){
				mPenColorPosition = i;
				break;
			}
		}
		initPenSettingView();
	}
	

	/**
	 * Must run after inflation, because it looks up the buttons. Only the starting colour gets the
	 * arrow image here; the later clearing of other swatches happens in setPenColor.
	 */
	private void initPenSettingView() {
		int len = widths_id.length;
		for (int i = 0; i < len; ++i) {
			View view = findViewById(widths_id[i]);
			view.setOnClickListener(this);
		}

		len = colors_id.length;
		for (int i = 0; i < len; ++i) {
			View view = findViewById(colors_id[i]);
			view.setOnClickListener(this);
		}

		View view = findViewById(widths_id[mPenWidthPositon]);
		((ImageView) view).setSelected(true);
		view = findViewById(colors_id[mPenColorPosition]);
		((ImageView) view)
				.setImageResource(R.drawable.jiaxiao_deit_colorarrow_ico);
	}

	/**
	 * Positions past the table wrap to 0. The listener is told the new colour before the arrow
	 * moves, and every other swatch has its image cleared, so exactly one swatch shows the arrow.
	 */
	private void setPenColor(int position) {
		if(position >= colors_id.length){
			position = 0;
		}
		int pencolor = colors[position];
		if (mColorListener != null) {
			mColorListener.onColorChange(pencolor);
		}

		for (int i = 0; i < colors_id.length; ++i) {
			View view = findViewById(colors_id[i]);
			if (i == position) {
				((ImageView) view)
						.setImageResource(R.drawable.jiaxiao_deit_colorarrow_ico);
			} else {
				((ImageView) view).setImageBitmap(null);
			}

		}
	}

	/**
	 * Both branches bound the position by widths_id.length, which works because PEN_W and TEXTSIZE
	 * have the same three entries. The selected state marks the chosen button.
	 */
	private void setPenWidth(int position) {
		int penw = 0;
		if(mType == TYPE_PEN){
			if(position >= widths_id.length){
				position = 0;
			}
			penw = PEN_W[position];
		}else{
			if(position >= widths_id.length){
				position = 0;
			}
			penw = TEXTSIZE[position];
		}
		if (mWidthListener != null) {
			mWidthListener.onWidthChange(penw);
		}

		for (int i = 0; i < widths_id.length; ++i) {
			ImageView view = (ImageView) findViewById(widths_id[i]);
			if (i == position) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		boolean findset = false;
		for (int i = 0; i < widths_id.length; ++i) {
			if (id == widths_id[i]) {
				findset = true;
				setPenWidth(i);
				break;
			}
		}
		if (findset == false) {
			for (int i = 0; i < colors_id.length; ++i) {
				if (id == colors_id[i]) {
					findset = true;
					setPenColor(i);
					break;
				}
			}
		}

	}

	/**
	 * The same listener serves both the close and undo buttons, so it must tell them apart by view
	 * id. Passing null leaves any earlier listener on those buttons in place.
	 */
	public void setClickListener(OnClickListener listener) {
		mBtnClickListener = listener;
		if (mBtnClickListener != null) {
			View v = findViewById(R.id.pensetting_close_btn);
			v.setOnClickListener(mBtnClickListener);
			v = findViewById(R.id.pensetting_undo_btn);
			v.setOnClickListener(mBtnClickListener);
		}
	}

	public void setPenColorChangeListener(PenColorChangeListener cl) {
		mColorListener = cl;
	}

	public void setPenWidthChangeListener(PenWidthChangeListener wl) {
		mWidthListener = wl;
	}

	public interface PenColorChangeListener {
		void onColorChange(int color);
	}

	public interface PenWidthChangeListener {
		void onWidthChange(int width);
	}
}
