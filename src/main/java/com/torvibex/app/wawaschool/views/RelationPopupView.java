/*
 * Shows a full-screen popup where the user picks a relation type from a string-array resource on a
 * scrolling wheel. The constructor loads the array and builds the views. Each wheel change stores
 * the new position in curIndex. Confirm reports that position and its label to the listener, and
 * cancel reports the starting index unchanged. Both buttons then dismiss the popup.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.wheelview.WheelView;
import com.torvibex.app.wawaschool.views.wheelview.WheelView.OnWheelChangedListener;
import com.galtalin.apps.weike.wawaweike.R;

public class RelationPopupView extends PopupWindow implements View.OnClickListener, View.OnTouchListener, OnWheelChangedListener {

	private View mRootView;
	private Activity mContext;
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Starting index from the caller; a negative value means nothing was chosen before.
	 */
	private int relationIndex;
	private TextView mCancelBtn, mConfirmBtn;
	private WheelView mWheelView;
	private String[] mRelationTypes;
	private RelationWheelAdapter relationArrayAdapter;
	private OnRelationChangeListener listener;
	/**
	 * Current wheel position, written by onChanged and read by the confirm button.
	 */
	private int curIndex = 0;
	
	public RelationPopupView(Activity context, int relationIndex, OnRelationChangeListener listener) {
		super(context);
		this.mContext = context;
		this.relationIndex = relationIndex;
		this.listener = listener;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRelationTypes = mContext.getResources().getStringArray(R.array.relation_types);
		initViews();
	}
	
	private void initViews() {
		mRootView = mLayoutInflater.inflate(R.layout.relation_popup_view, null);
		mCancelBtn = (TextView) mRootView.findViewById(R.id.relation_cancel_btn);
		mConfirmBtn = (TextView) mRootView.findViewById(R.id.relation_confirm_btn);
		mWheelView = (WheelView) mRootView.findViewById(R.id.relation_wheelview);
		mRootView.setOnTouchListener(this);
		mCancelBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		// A negative start is clamped to 0, so the wheel opens on the first entry.
		if (relationIndex < 0) {
			curIndex = 0;
		} else {
			curIndex = relationIndex;
		}
		relationArrayAdapter = new RelationWheelAdapter(this, mContext, mRelationTypes, curIndex);
		mWheelView.setViewAdapter(relationArrayAdapter);
		mWheelView.setCurrentItem(curIndex);
		mWheelView.addChangingListener(this);
		setContentView(mRootView);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setWidth(LayoutParams.MATCH_PARENT);
		// Full-screen size lets the root view receive touches outside the inner layout, which
		// onTouch relies on.
		setHeight(LayoutParams.MATCH_PARENT);
		final int color = mContext.getResources().getColor(R.color.popup_root_view_bg);
		setBackgroundDrawable(new ColorDrawable(color));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (oldValue != newValue) {
			this.curIndex = newValue;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relation_cancel_btn:
			if (listener != null) {
				// A negative start can't index the array, so the generic relation string is sent
				// as the label instead.
				if (relationIndex >= 0) {
					listener.onRelationChange(relationIndex, mRelationTypes[relationIndex]);
				} else {
					listener.onRelationChange(relationIndex, mContext.getString(R.string.relation));
				}
			}
			dismiss();
			break;

		case R.id.relation_confirm_btn:
			if (listener != null) {
				// Sends the wheel's position, for example 2 with mRelationTypes[2], whether or not
				// it was moved.
				listener.onRelationChange(curIndex, mRelationTypes[curIndex]);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	// Dismisses the popup when a touch is released above the popup layout.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // The listener sits on the root, so event y and this top edge are both in root
        // coordinates.
        int height = mRootView.findViewById(R.id.relation_pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss();
            }
        }
        // Returning true consumes every touch on the root, including those below the layout's top.
        return true;
	}

	public interface OnRelationChangeListener {
		
		public void onRelationChange(int index, String relationType);
	}

}
