/*
 * A RelativeLayout whose width comes from the parent's spec and whose height is forced to four
 * thirds of that width. The children are then laid out against those exact sizes.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public SquareLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec size for EXACTLY and AT_MOST and returns 0 for
		// UNSPECIFIED, so an unspecified width gives a zero-sized layout.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

	    int childW = getMeasuredWidth();
	    int childH = getMeasuredHeight();

	    childW = MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY) ;
	    // The height is derived from the width alone: a width of 300 gives an exact height of 400.
	    childH = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(childW) * 4 / 3, MeasureSpec.EXACTLY);
	    super.onMeasure(childW, childH);
	}
}
