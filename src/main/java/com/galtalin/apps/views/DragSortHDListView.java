package com.galtalin.apps.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A DragSortHListView whose items can also be deleted: picking an item up turns the delete
 * buttons on, and the adapter's buttons report deletions through the DeleteHandler.
 */
public class DragSortHDListView extends DragSortHListView {

	public interface DeleteHandler {
		void onDelete(int position);

		void showDeleteBtn(boolean show);
	}

	private DeleteHandler deleteHandler;

	public DragSortHDListView(Context context) {
		super(context);
	}

	public DragSortHDListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDeleteHandler(DeleteHandler handler) {
		deleteHandler = handler;
	}

	@Override
	protected void onDragStart() {
		if (deleteHandler != null) {
			deleteHandler.showDeleteBtn(true);
		}
		super.onDragStart();
	}
}
