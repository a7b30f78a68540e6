/*
 * Handles delete requests from the thumbnail gallery. With one page or fewer it only shows a
 * notice; otherwise it asks for confirmation, and DeleteConfirmListener removes the page. It also
 * turns the adapter's delete mode on or off when the gallery shows or hides delete buttons.
 */
package com.calnolix.apps.base;

import com.galtalin.apps.views.DragSortHDListView.DeleteHandler;
import com.galtalin.tools.DialogHelper;
import com.galtalin.tools.DialogHelper.WarningDialog;
import com.calnolix.apps.resources.StringRes;
import com.calnolix.apps.resources.StyleRes;

class ThumbnailDeleteHandler implements DeleteHandler {
	final SlideThumbnailBar owner;

	ThumbnailDeleteHandler(SlideThumbnailBar thumbnailBar) {
		owner = thumbnailBar;
	}

	@Override
	public void onDelete(int position) {
		// Keeps at least one page; the notice dialog can only be dismissed.
		if (owner.manager.pages.size() <= 1) {
			DialogHelper helper = DialogHelper.getInstance(owner.manager.activity);
			WarningDialog dialog = helper.showSizedWarningDialog(StyleRes.normal_dialog, false, 0.65f, 0.3f);
			dialog.setContent(StringRes.delete_only_onepage);
			dialog.setOnClickListener(new DeleteDialogDismissListener(this, dialog));
			return;
		}
		DialogHelper helper = DialogHelper.getInstance(owner.manager.activity);
		WarningDialog dialog = helper.showWarningDialog();
		dialog.setContent(StringRes.delete_query);
		dialog.setOnClickListener(new DeleteConfirmListener(this, position, dialog));
	}

	@Override
	public void showDeleteBtn(boolean show) {
		owner.adapter.setDeleteMode(show);
		owner.adapter.notifyDataSetChanged();
	}
}
