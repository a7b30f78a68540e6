/*
 * When the smart hub choice changes, the current page is sent to the editor's ShareManager, if
 * there is one, so the newly chosen session is given the page shown.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.ooshare.ShareSession;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.calnolix.apps.iemaker.base.widget.SmartHub.SmartHubChoiceCallback;

class SmartHubChoiceListener implements SmartHubChoiceCallback {
    final CourseEditor editor;

    SmartHubChoiceListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onChoiceChange(SmartHub smartHub, ShareSession session) {
        final int currentEntry = editor.currentPageIndex;
        PageInfo page = editor.pageList.get(currentEntry);

        if (editor.shareManager != null) {
            editor.shareManager.setCurrentPage(page);
        }
    }
}
