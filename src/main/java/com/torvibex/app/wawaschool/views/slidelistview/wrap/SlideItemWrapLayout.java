package com.torvibex.app.wawaschool.views.slidelistview.wrap;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One row of a slide list: the front view over optional left and right back views. Sliding the
 * front view to the right uncovers the left back view, to the left the right one.
 */
public class SlideItemWrapLayout extends FrameLayout {

    private final View frontView;
    private final View leftBackView;
    private final View rightBackView;
    private int offset;

    public SlideItemWrapLayout(Context context, View frontView, View leftBackView,
            View rightBackView) {
        super(context);
        this.frontView = frontView;
        this.leftBackView = leftBackView;
        this.rightBackView = rightBackView;
        addBackView(leftBackView, Gravity.LEFT);
        addBackView(rightBackView, Gravity.RIGHT);
        addView(frontView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addBackView(View view, int gravity) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    gravity | Gravity.CENTER_VERTICAL));
        }
    }

    public View getFrontView() {
        return frontView;
    }

    public View getLeftBackView() {
        return leftBackView;
    }

    public View getRightBackView() {
        return rightBackView;
    }

    /** Width the front view moves to uncover the back view on that side; 0 without one. */
    public int getBackViewWidth(boolean left) {
        View view = left ? leftBackView : rightBackView;
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        if (width <= 0) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
        }
        return width;
    }

    /** Moves the front view by offset pixels; positive shows the left back view. */
    public void setSlideOffset(int offset) {
        this.offset = offset;
        frontView.setTranslationX(offset);
        if (leftBackView != null) {
            leftBackView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (rightBackView != null) {
            rightBackView.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getSlideOffset() {
        return offset;
    }

    public boolean isOpened() {
        return offset != 0;
    }

    public void open(boolean left) {
        setSlideOffset(left ? getBackViewWidth(true) : -getBackViewWidth(false));
    }

    public void close() {
        setSlideOffset(0);
    }

    /** Shows the front view again, e.g. when the row is bound to another item. */
    public void refresh() {
        close();
    }
}
