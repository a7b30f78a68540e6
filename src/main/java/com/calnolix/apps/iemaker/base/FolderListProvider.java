/*
 * Supplies the save dialog's folder list from the editor's record callback, returning null instead
 * of a list when no record callback is set.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;

import java.util.ArrayList;

class FolderListProvider implements SaveDialog.GetFolderListHandler {
    final CourseEditor editor;

    FolderListProvider(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public ArrayList<NormalProperty> getFolderList() {
        return editor.recordCallback != null ? editor.recordCallback.getFolderList() : null;
    }

}
