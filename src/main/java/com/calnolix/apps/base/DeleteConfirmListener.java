/*
 * On the confirm button, removes the page at position from the manager's page list. Before that it
 * moves currentPage to a valid page, then it refreshes the thumbnail adapter and turns auto save
 * on. Every click, confirm or not, dismisses the dialog.
 */
package com.calnolix.apps.base;

import android.view.View;

import com.galtalin.tools.DialogHelper.WarningDialog;
import com.calnolix.apps.resources.IdRes;

class DeleteConfirmListener implements View.OnClickListener {
	final ThumbnailDeleteHandler  owner;
	private final int position;
	private final WarningDialog dialog;

	DeleteConfirmListener(ThumbnailDeleteHandler owner, int position, WarningDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.confirm) {
			// Deleting the current page moves to a neighbour. If a page follows, it switches to
			// that one and then lowers currentPage by one, since the next page shifts down one
			// index after the removal below. The last page switches to the previous one instead.
			if (owner.owner.manager.currentPage == position) {
				if (owner.owner.manager.currentPage < owner.owner.manager.pages.size() - 1) {
					owner.owner.manager.switchToPage(position + 1);
					owner.owner.manager.currentPage--;
				} else {
					owner.owner.manager.switchToPage(position - 1);
				}
			} else {
				// A page deleted before the current one shifts it down one index; for example,
				// current 3 with position 1 gives 2.
				if (position < owner.owner.manager.currentPage) {
					owner.owner.manager.currentPage--;
				}
			}
			
			// Clamps the index into 0..size-1, with size read before the removal, so the upper
			// bound is still the old last index.
			owner.owner.manager.currentPage = (owner.owner.manager.currentPage < 0) ? 0 : owner.owner.manager.currentPage;
			owner.owner.manager.currentPage = (owner.owner.manager.currentPage > owner.owner.manager.pages.size() - 1) ? owner.owner.manager.pages.size() - 1
					: owner.owner.manager.currentPage;

			// Removal comes after the index updates because they read the position and list size
			// before the list shrinks.
			owner.owner.manager.pages.remove(position);
			owner.owner.adapter.notifyDataSetChanged();
			owner.owner.manager.setAutoSave(true);
		}
		
		dialog.dismiss();
	}
}
