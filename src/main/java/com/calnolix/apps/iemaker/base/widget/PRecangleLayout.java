/*
 * A RelativeLayout that takes its own size straight from the parent's measure specs, ignoring its
 * children's sizes, and then measures the children with the height fixed exactly at that size.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PRecangleLayout extends RelativeLayout {
    
    public PRecangleLayout(Context context) {
        super(context);
    }

    public PRecangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PRecangleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the full offered size for AT_MOST and EXACTLY specs and 0
        // for UNSPECIFIED, so the layout fills its space instead of wrapping content.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Forcing an EXACTLY height makes the children see the same height this layout just
        // claimed.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        int scaledHeightSpec = heightMeasureSpec * 4 / 3;
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
