package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.SaveDialog.GetFolderListHandler;

import java.util.ArrayList;

/**
 * Provides the save dialog's folder list from recordCallback's folders, or null when there is no
 * callback.
 */
class NewSlideFolderListProvider implements GetFolderListHandler {
    final NewSlideEditor editor;

    NewSlideFolderListProvider(NewSlideEditor editor) {
        this.editor = editor;
    }

    @Override
    public ArrayList<NormalProperty> getFolderList() {
        ArrayList<NormalProperty> folderList = null;
        if (editor.recordCallback != null) {
            folderList = editor.recordCallback.getFolderList();
        }

        return folderList;
    }
}
