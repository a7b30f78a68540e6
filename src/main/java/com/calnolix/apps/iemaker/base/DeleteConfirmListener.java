/*
 * Runs the delete confirmation's buttons: confirm removes the page at position and moves the
 * current-page index so it still points at a page, then any button closes the dialog.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.galtalin.tools.DialogHelper.WarningDialog;
import com.calnolix.apps.R;

class DeleteConfirmListener implements View.OnClickListener {
    final ThumbnailDeleteHandler handler;
    private final int position;
    private final WarningDialog dialog;

    DeleteConfirmListener(ThumbnailDeleteHandler handler, int position, WarningDialog dialog) {
        this.handler = handler;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            if (handler.adapter.editor.currentPageIndex == position) {
                // Deleting the current page moves to the next page when there is one, else to the
                // previous one. The decrement matches the shift of later pages down by one once
                // position is removed.
                if (handler.adapter.editor.currentPageIndex < handler.adapter.editor.pageList.size() - 1) {
                    handler.adapter.editor.switchToPage(position + 1);
                    handler.adapter.editor.currentPageIndex--;
                } else {
                    handler.adapter.editor.switchToPage(position - 1);
                }
            } else if (position < handler.adapter.editor.currentPageIndex) {
                handler.adapter.editor.currentPageIndex--;
            }
            // Both clamps use the size before removal, keeping the index between 0 and size minus
            // one.
            if (handler.adapter.editor.currentPageIndex < 0)
                handler.adapter.editor.currentPageIndex = 0;

            if (handler.adapter.editor.currentPageIndex > handler.adapter.editor.pageList.size() - 1)
                handler.adapter.editor.currentPageIndex = handler.adapter.editor.pageList.size() - 1;

            handler.adapter.editor.pageList.remove(position);
            handler.adapter.editor.thumbAdapter.notifyDataSetChanged();
            handler.adapter.editor.setRecording(true);
        }
        // The dialog is dismissed on every button, confirmed or not.
        dialog.dismiss();
    }
}
