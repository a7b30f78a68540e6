/*
 * Adds long-press reordering on top of HorizontalListView's own touch handling. ACTION_DOWN notes
 * the item under the finger and posts startDrag after the long-press timeout. A sideways move past
 * the touch slop first cancels that, and a running drag consumes moves. ACTION_UP then reports the
 * drop to the handler. With no handler set, every event goes straight to the superclass.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A horizontal list whose items can be reordered: a long press picks an item up, and lifting the
 * finger over another item asks the handler to move it there.
 */
public class DragSortHListView extends HorizontalListView {

	public interface DragSortHandler {
		void dragTo(int from, int to);

		void onDragEnd(int from, int to);

		void onItemDrag();
	}

	private DragSortHandler dragHandler;
	/**
	 * Index of the item touched at ACTION_DOWN, INVALID_POSITION when the touch began outside any
	 * item.
	 */
	private int dragFrom = INVALID_POSITION;
	private int downX;
	private boolean dragging;
	/**
	 * Runs on the view's thread once the finger has stayed down for the long-press timeout.
	 */
	private final Runnable startDrag = new Runnable() {
		@Override
		public void run() {
			dragging = true;
			onDragStart();
		}
	};

	public DragSortHListView(Context context) {
		super(context);
	}

	public DragSortHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragHandler(DragSortHandler handler) {
		dragHandler = handler;
	}

	/**
	 * Subclasses override this to react to a pick-up and call super so the handler still hears
	 * onItemDrag.
	 */
	protected void onDragStart() {
		if (dragHandler != null) {
			dragHandler.onItemDrag();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragHandler == null) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			downX = x;
			dragFrom = pointToPosition(x, y);
			if (dragFrom != INVALID_POSITION) {
				postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Consuming moves keeps the superclass from scrolling the list while an item is
				// held.
				return true;
			}
			// A scroll started before the long press ends the pending pick-up.
			if (Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				removeCallbacks(startDrag);
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(startDrag);
			if (dragging) {
				dragging = false;
				// Example: item 2 lifted over item 5 gives dragTo(2, 5) then onDragEnd(2, 5);
				// lifted over itself gives only onDragEnd(2, 2); lifted over empty space gives
				// onDragEnd(2, INVALID_POSITION).
				int to = pointToPosition(x, y);
				if (to != INVALID_POSITION && to != dragFrom) {
					dragHandler.dragTo(dragFrom, to);
				}
				dragHandler.onDragEnd(dragFrom, to);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture drops a pending or running drag without telling the handler.
			removeCallbacks(startDrag);
			dragging = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
