/*
 * Handles delete requests from the thumbnail list. A course with one page only shows a warning, so
 * the last page is never removed. Otherwise a confirmation dialog is shown and
 * DeleteConfirmListener does the removal.
 */
package com.calnolix.apps.iemaker.base;

import com.galtalin.apps.views.DragSortDeleteAdapter.DragSortDeleteHandler;
import com.galtalin.tools.DialogHelper;
import com.galtalin.tools.DialogHelper.WarningDialog;
import com.calnolix.apps.R;

class ThumbnailDeleteHandler implements DragSortDeleteHandler {
    final ThumbnailAdapter adapter;

    ThumbnailDeleteHandler(ThumbnailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDeleteItem(final int position) {
        if (adapter.editor.pageList.size() <= 1) {
            final WarningDialog alertDialog = DialogHelper.getInstance(adapter.editor.activity)
                    .showSizedWarningDialog(R.style.normal_dialog, false, 0.65f, 0.3f);
            alertDialog.setContent(R.string.delete_only_onepage);
            alertDialog.setOnClickListener(new DismissClickListener(this, alertDialog));
        } else {
            final WarningDialog deleteDialog = DialogHelper.getInstance(adapter.editor.activity).showWarningDialog();
            deleteDialog.setContent(R.string.delete_query);
            deleteDialog.setOnClickListener(new DeleteConfirmListener(this, position, deleteDialog));
        }
    }
}
