package com.galtalin.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * A vertical list whose items can be reordered by drag and drop: a drag started with an item view
 * as its local state (that item's position in its R.id.tag_dragsortlist tag) and dropped over
 * another item asks the handler to move it there.
 */
public class DragSortListView extends ListView {
    private DragSortHListView.DragSortHandler dragHandler;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragHandler(DragSortHListView.DragSortHandler handler) {
        dragHandler = handler;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (event.getAction()) {
        case DragEvent.ACTION_DRAG_STARTED:
            Object state = event.getLocalState();
            Object tag = state instanceof View ? ((View) state).getTag(R.id.tag_dragsortlist) : null;
            if (dragHandler == null || !(tag instanceof Integer)) {
                return false;
            }
            dragFrom = (Integer) tag;
            dragTo = INVALID_POSITION;
            dragHandler.onItemDrag();
            return true;
        case DragEvent.ACTION_DROP:
            dragTo = pointToPosition((int) event.getX(), (int) event.getY());
            if (dragTo != INVALID_POSITION && dragTo != dragFrom) {
                dragHandler.dragTo(dragFrom, dragTo);
            }
            return true;
        case DragEvent.ACTION_DRAG_ENDED:
            dragHandler.onDragEnd(dragFrom, dragTo);
            dragFrom = INVALID_POSITION;
            return true;
        default:
            return true;
        }
    }
}
