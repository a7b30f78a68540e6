/*
 * Shows five stacked rows from an ArrayWheelAdapter, centred on currentItem. Rows outside the
 * items are blank, and rows other than the centre one are dimmed. setViewAdapter has to come
 * first, because setCurrentItem does nothing without an adapter. A vertical drag becomes whole-row
 * steps that pass through setCurrentItem, which clamps, redraws and tells the listeners only when
 * the index really changes.
 */
package com.torvibex.app.wawaschool.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current one in the middle with its neighbours above and below.
 * Dragging by a row's height turns the wheel by one item; each turn is reported to the listeners.
 */
public class WheelView extends LinearLayout {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Five rows: the centre row plus VISIBLE_ITEMS / 2 = 2 rows above it and 2 below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * The Y of the last step taken, not of the last event, so a drag shorter than one row builds
     * up across moves.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            // Rows are created blank with index -1; updateItems fills them.
            addView(adapter.getItem(-1, null, this),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // currentItem is not reset when the adapter changes, so it can point past the new items
        // until setCurrentItem is called.
        updateItems();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item, kept within the adapter's items. */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // With 12 items, 15 becomes 11 and -3 becomes 0.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        // If the index is unchanged there is no redraw and no listener call.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            updateItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            // With currentItem 3 the rows show items 1 to 5; with 0, the top two rows get -2 and
            // -1 and stay blank.
            int index = currentItem + i - VISIBLE_ITEMS / 2;
            // Passing the existing child lets the adapter reuse it in place; the returned view is
            // never added again.
            View child = adapter.getItem(index, getChildAt(i), this);
            child.setAlpha(index == currentItem ? 1f : 0.4f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first row's height, at least 1, so the division below cannot be by zero before
        // layout.
        int itemHeight = getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : 1;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            // Returning true on DOWN is what lets the view receive the MOVE events that follow.
            return true;
        case MotionEvent.ACTION_MOVE:
            // The cast truncates toward zero: with 40 px rows, a 95 px drag gives 2 steps, lastY
            // moves 80 px and 15 px carry over.
            int steps = (int) ((event.getY() - lastY) / itemHeight);
            if (steps != 0) {
                lastY += steps * itemHeight;
                // Dragging down brings the items above into the middle.
                setCurrentItem(currentItem - steps);
            }
            return true;
        default:
            return true;
        }
    }
}
