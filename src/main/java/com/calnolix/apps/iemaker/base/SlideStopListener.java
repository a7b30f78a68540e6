/*
 * Runs when the play dialog stops. It clears the editor's dialog reference, fetches the
 * ShareManager again and gives it to the draw view. It then tells the ShareManager the current
 * page, so sharing is told which page is in view.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog.VideoDialogStopListener;

class SlideStopListener implements VideoDialogStopListener {
    final CourseEditor editor;

    SlideStopListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onStop() {
        editor.playDialog = null;
        editor.shareManager = ShareManager.getInstance(editor.activity, editor.uiHandler);
        if (editor.drawView != null) {
            editor.drawView.setShareManager(editor.shareManager);
        }

        final int currentEntry = editor.currentPageIndex;
        // Skipped for an empty list; otherwise currentPageIndex must be in range.
        if (editor.pageList != null && editor.pageList.size() > 0) {
            PageInfo page = editor.pageList.get(currentEntry);
            BaseUtils.logDebug("pageSwitch", page.path);
            if (editor.shareManager != null)
                editor.shareManager.setCurrentPage(page);
        }
    }
}
