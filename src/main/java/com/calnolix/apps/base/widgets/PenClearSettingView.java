/*
 * An eraser toolbar with three width buttons, undo, clear-all and close. The width, undo and clear
 * buttons route through this view's onClick. A width click highlights that width and reports it to
 * EraserWidthChangeListener; undo or clear removes all highlights and calls its own listener. The
 * close button gets whatever listener is passed to setClickListener.
 */
package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResDrawables;

public class PenClearSettingView extends LinearLayout implements OnClickListener {

	private Context mContext = null;

	private OnClickListener mClickListener;

	/**
	 * Parallel to widths: the button at index i selects widths[i], so eraser_width1 means 30.
	 */
	static final int[] widths_id = {IdRes.eraser_width0,
			IdRes.eraser_width1,
			IdRes.eraser_width2
	};

	static final int widths[] = {
			20,
			30,
			40
	};

	private PenClearSettingView.EraserWidthChangeListener mEraserWidthChangeListener = null;

	private PenClearSettingView.UndoClickListener mUndoClickListener = null;

	private PenClearSettingView.ClearAllClickListener mClearAllClickListener = null;

	/**
	 * The starting highlight goes to the button whose width equals bigPenWidth; any other value,
	 * such as 25, highlights none.
	 */
	public PenClearSettingView(Context context, int bigPenWidth) {
		super(context);

		mContext = context;

		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(LayoutRes.pen_clear_setting_chw, this);
		for(int i=0;i<widths.length;i++){
			if(bigPenWidth == widths[i]){
				((ImageView)findViewById(widths_id[i])).setBackgroundResource(ResDrawables.bg_top_hl);
				break;
			}
		}

		// Undo and clear are registered below as well, but the close button gets no listener until
		// setClickListener.
		for(int idx : widths_id){
			findViewById(idx).setOnClickListener(this);
		}

		findViewById(IdRes.undo_btn).setOnClickListener(this);
		findViewById(IdRes.clear).setOnClickListener(this);
	}

	/**
	 * Resets every width button plus undo and clear to the normal background, so after undo or
	 * clear no width looks selected.
	 */
	private void clearHighlight(){
		for(int i:widths_id){
			((ImageView)findViewById(i)).setBackgroundResource(ResDrawables.top_btn_bg);
		}

		((ImageView)findViewById(IdRes.undo_btn)).setBackgroundResource(ResDrawables.top_btn_bg);
		((ImageView)findViewById(IdRes.clear)).setBackgroundResource(ResDrawables.top_btn_bg);
	}

	/**
	 * idx must be 0 to 2. The listener hears the width before the highlight moves; for example,
	 * idx 2 reports 40 and highlights only eraser_width2.
	 */
	private void setEraserWidth(int idx){
		int width = widths[idx];

		if(mEraserWidthChangeListener!=null)
			mEraserWidthChangeListener.onWidthChange(width);

		for(int i=0;i<widths_id.length;i++){
			ImageView iv = (ImageView)findViewById(widths_id[i]);
			if(i==idx)
				iv.setBackgroundResource(ResDrawables.bg_top_hl);
			else
				iv.setBackgroundResource(ResDrawables.top_btn_bg);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if(id==IdRes.eraser_width0){
			setEraserWidth(0);
		}else if(id==IdRes.eraser_width1){
			setEraserWidth(1);
		}else if(id==IdRes.eraser_width2){
			setEraserWidth(2);
		}else if(id==IdRes.undo_btn){
			clearHighlight();

			if(mUndoClickListener!=null)
				mUndoClickListener.onClick();

		}else if(id==IdRes.clear){
			clearHighlight();

			if(mClearAllClickListener!=null)
				mClearAllClickListener.onClick();

		}else if(id==IdRes.penclear_close_btn){

			if(mClickListener!=null)
				mClickListener.onClick(v);
		}
	}

	/**
	 * The listener is set straight on the close button, replacing any earlier one, while null
	 * leaves the button unchanged.
	 */
	public void setClickListener(View.OnClickListener listener) {
		mClickListener = listener;
		if (mClickListener != null) {
			findViewById(IdRes.penclear_close_btn).setOnClickListener(mClickListener);
		}
	}

	public void setEraserWidthChangeListener(PenClearSettingView.EraserWidthChangeListener eraserWidthChangeListener) {
		mEraserWidthChangeListener = eraserWidthChangeListener;
	}

	public void setUndoClickListener(PenClearSettingView.UndoClickListener undoClickListener) {
		mUndoClickListener = undoClickListener;
	}

	public void setClearAllClickListener(PenClearSettingView.ClearAllClickListener listener) {
		mClearAllClickListener = listener;
	}

	public interface ClearAllClickListener {
		public void onClick();
	}

	public interface EraserWidthChangeListener {
		public void onWidthChange(int width);
	}

	public interface UndoClickListener {
		public void onClick();
	}
}
