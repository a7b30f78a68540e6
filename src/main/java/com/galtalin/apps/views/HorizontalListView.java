/*
 * Lays every adapter item out in one row on each layout pass and scrolls through scrollX, clamped
 * to between 0 and contentWidth minus the view width. A GestureDetector fed from
 * onInterceptTouchEvent and onTouchEvent drives finger scrolling, flings run through the Scroller
 * that computeScroll advances, and it also handles taps and long presses. Because onLayout adds
 * one child per item in order, a child index always equals its adapter position. Any adapter
 * change simply lays everything out again.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its items out in one row and scrolls sideways. Taps and long presses reach the
 * item listeners as in ListView; setSelection scrolls the item into view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final GestureDetector gestures;
    private final Scroller scroller;
    /**
     * Sum of child widths from the last layout; 0 before the first layout, which makes maxScroll
     * 0.
     */
    private int contentWidth;
    /**
     * Child index kept across layouts; onLayout scrolls it into view once it exists.
     */
    private int selection = INVALID_POSITION;
    /**
     * Set once a drag-scroll begins and cleared on the next down; onInterceptTouchEvent returns it
     * so the children stop receiving that gesture.
     */
    private boolean scrolling;

    /**
     * Both a change and an invalidation rebuild every child in the next layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling under the finger; returning true is what lets the detector
                // report the scroll, fling and tap that follow.
                scroller.forceFinished(true);
                scrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrolling = true;
                // dx is the distance since the last event, positive when the finger moves left.
                // Example: scrollX 100 and a 30px move left give 130, cut to maxScroll.
                scrollTo(clamp(getScrollX() + (int) dx), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocity is negated because a leftward fling (negative vx) must increase
                // scrollX; the Scroller keeps it within 0 to maxScroll.
                scroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                postInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = pointToPosition((int) e.getX(), (int) e.getY());
                if (position != INVALID_POSITION) {
                    // The child index stands in for the adapter position, which holds because
                    // every item has a child.
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = pointToPosition((int) e.getX(), (int) e.getY());
                OnItemLongClickListener listener = getOnItemLongClickListener();
                if (position != INVALID_POSITION && listener != null) {
                    listener.onItemLongClick(HorizontalListView.this, getChildAt(position), position,
                            adapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps the old adapter from triggering layouts of this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Dropping the old children means the new adapter gets null convert views instead of the
        // previous adapter's views.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Out of range, including INVALID_POSITION, gives null.
        return selection >= 0 && selection < getChildCount() ? getChildAt(selection) : null;
    }

    @Override
    public void setSelection(int position) {
        selection = position;
        View child = getSelectedView();
        // If the child is not laid out yet, or a layout is pending, onLayout will scroll to it
        // afterwards.
        if (child == null || isLayoutRequested()) {
            requestLayout();
        } else {
            scrollToChild(child);
        }
    }

    /** The position of the item under a point of this view, or INVALID_POSITION. */
    public int pointToPosition(int x, int y) {
        // Children sit in content coordinates, so the touch x is shifted by scrollX. Example:
        // scrollX 200 and touch x 50 give 250, inside a child spanning 240 to 320. y needs no
        // shift since there is no vertical scroll.
        int contentX = x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentX >= child.getLeft() && contentX < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Old children are kept by index so each can be handed back to the adapter as the convert
        // view for the same position.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int count = adapter != null ? adapter.getCount() : 0;
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < count; i++) {
            // When there are more items than old children, the extra positions get a null convert
            // view.
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Without params an item is as wide as its content and as tall as the list.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
            // Any negative width, wrap or match parent alike, is measured unbounded.
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Example: with a list 120px high, a wrap-content item gets AT_MOST 120 and a
            // match-parent item EXACTLY 120; a fixed height is used exactly.
            int heightSpec = MeasureSpec.makeMeasureSpec(lp.height >= 0 ? lp.height : height,
                    lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
            // Every item is top-aligned at y 0 and placed straight after the previous one.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
        View selected = getSelectedView();
        if (selected != null) {
            scrollToChild(selected);
        } else {
            // Re-clamping keeps the scroll valid when content shrank, e.g. after items were
            // removed.
            scrollTo(clamp(getScrollX()), 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each fling step is clamped in case the view width or content changed mid-fling.
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        // Children keep receiving events until a scroll starts, so taps on item views still work.
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event reaches this only after onInterceptTouchEvent has passed it on.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // Skipping down avoids feeding the detector twice, since onInterceptTouchEvent already
            // passed it on.
            gestures.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Scrolls by the least amount that shows the child. Example: width 300, scrollX 0, child 280
     * to 360 gives scrollX 60.
     */
    private void scrollToChild(View child) {
        int x = getScrollX();
        if (child.getLeft() < x) {
            x = child.getLeft();
        } else if (child.getRight() > x + getWidth()) {
            x = child.getRight() - getWidth();
        }
        scrollTo(clamp(x), 0);
    }

    private int maxScroll() {
        // Example: content 250 wide in a 300-wide view gives 0, so the row cannot scroll.
        return Math.max(0, contentWidth - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxScroll()));
    }
}
