/*
 * Decides from each gesture whether a row is dragged sideways or the list scrolls. A move past the
 * touch slop that is more horizontal than vertical starts a slide when the row is already open, or
 * when its mode and back view allow that direction. onTouchEvent then moves the front view within
 * the back view widths and snaps it open or shut on release. openedItem remembers the open row,
 * and a down on another row closes it and takes that gesture.
 */
package com.torvibex.app.wawaschool.views.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvibex.app.wawaschool.views.slidelistview.wrap.SlideItemWrapLayout;

/**
 * A list whose rows slide sideways to uncover their back views (a delete button and the like).
 * One row is open at a time; touching another row closes it.
 */
public class SlideListView extends ListView {

    /** Which back view a row may uncover: RIGHT the right one, LEFT the left one. */
    public enum SlideMode {
        NONE, LEFT, RIGHT, BOTH
    }

    private SlideMode slideMode = SlideMode.RIGHT;
    /**
     * Pixels a finger must travel before a move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private SlideItemWrapLayout touchedItem;
    private SlideItemWrapLayout openedItem;
    private boolean sliding;
    /**
     * Offset the row had when the drag began, so dragging an open row continues from where it
     * stands.
     */
    private int startOffset;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideMode getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(SlideMode slideMode) {
        this.slideMode = slideMode;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SlideBaseAdapter) {
            ((SlideBaseAdapter) adapter).setSlideMode(slideMode);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Pushed before super so rows built for the new adapter already see the list's mode.
        if (adapter instanceof SlideBaseAdapter) {
            ((SlideBaseAdapter) adapter).setSlideMode(slideMode);
        }
        super.setAdapter(adapter);
    }

    private SlideMode getSlideMode(int position) {
        ListAdapter adapter = getAdapter();
        // List positions count header views first; e.g. with one header, list position 3 is
        // adapter item 2.
        int index = position - getHeaderViewsCount();
        if (adapter instanceof SlideBaseAdapter && index >= 0 && index < adapter.getCount()) {
            return ((SlideBaseAdapter) adapter).getSlideModeInPosition(index);
        }
        // Headers, footers and adapters that are not a SlideBaseAdapter fall back to the list-wide
        // mode.
        return slideMode;
    }

    /** Closes the open row, if any. */
    public void closeSlideItem() {
        if (openedItem != null) {
            openedItem.close();
            openedItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            sliding = false;
            downPosition = pointToPosition((int) downX, (int) downY);
            View child = downPosition != INVALID_POSITION
                    ? getChildAt(downPosition - getFirstVisiblePosition()) : null;
            touchedItem = child instanceof SlideItemWrapLayout ? (SlideItemWrapLayout) child : null;
            if (openedItem != null && openedItem != touchedItem) {
                closeSlideItem();
                // Intercepting sends the rest of this gesture to the list's own onTouchEvent
                // instead of to the row's views.
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (startSlide(ev)) {
                return true;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSlide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (sliding || touchedItem == null || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            // Returns false while the move stays within the slop or is mostly vertical, leaving
            // the list free to scroll.
            return sliding;
        }
        startOffset = touchedItem.getSlideOffset();
        // dx > 0 means the finger moves right, which uncovers the left back view; e.g. a rightward
        // drag on a closed row in RIGHT mode starts no slide.
        sliding = startOffset != 0 || allowed(downPosition, dx > 0);
        return sliding;
    }

    private boolean allowed(int position, boolean left) {
        SlideMode mode = getSlideMode(position);
        if (mode == SlideMode.BOTH || mode == (left ? SlideMode.LEFT : SlideMode.RIGHT)) {
            return touchedItem.getBackViewWidth(left) > 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!sliding && action == MotionEvent.ACTION_MOVE) {
            startSlide(ev);
        }
        if (!sliding) {
            return super.onTouchEvent(ev);
        }
        int offset = startOffset + (int) (ev.getX() - downX);
        // Positive offsets uncover the left back view and negative ones the right; e.g. a drag of
        // -150 from 0 with a right back view 120 wide is clamped to -120.
        int max = allowed(downPosition, true) ? touchedItem.getBackViewWidth(true) : 0;
        int min = allowed(downPosition, false) ? -touchedItem.getBackViewWidth(false) : 0;
        offset = Math.max(min, Math.min(max, offset));
        if (action == MotionEvent.ACTION_MOVE) {
            touchedItem.setSlideOffset(offset);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sliding = false;
            // Past half of the back view the row snaps open, otherwise it closes.
            if (offset != 0 && Math.abs(offset) * 2 >= touchedItem.getBackViewWidth(offset > 0)) {
                // E.g. with that 120 wide view, a release at -70 gives 140 >= 120 and opens the
                // row to the right; a release at -50 gives 100 and closes it.
                touchedItem.open(offset > 0);
                openedItem = touchedItem;
            } else {
                touchedItem.close();
                if (openedItem == touchedItem) {
                    openedItem = null;
                }
            }
            // The list gets a cancel instead of the real event, so it drops its touch state and
            // performs no item click for the drag.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }
}
