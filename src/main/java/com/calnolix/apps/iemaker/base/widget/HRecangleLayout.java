/*
 * A RelativeLayout whose height is always forced to four thirds of its given width, whatever
 * height the parent offers.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HRecangleLayout extends RelativeLayout{

	public HRecangleLayout(Context context) {
		super(context);
	}

	public HRecangleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HRecangleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// getDefaultSize gives the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED; e.g.
		// width 300 gives height 400, and 301 gives 401 after integer division.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		
		getMeasuredHeight();

		// Height is fixed at 4/3 of the width.
		int widthSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(childWidthSize * 4 / 3, MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);
	}
}
