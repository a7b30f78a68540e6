/*
 * Answers the save dialog: discard leaves the editor, cancel does nothing, and saveCourse checks
 * the target folder before passing it to the editor's save routine.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;

import java.io.File;

class CourseSaveHandler implements SaveDialog.SaveHandler {
    final NewSlideEditor editor;

    CourseSaveHandler(NewSlideEditor editor) {
        this.editor = editor;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void discard(String path) {
        editor.exitEditor();
    }

    @Override
    public void saveCourse(String path, String newPath, String name, String author, int pageType) {
        String savePath = path;
        String saveDir = newPath;
        // One trailing separator is stripped from each path so "/a/b/" and "/a/b" compare equal.
        if (path.endsWith(File.separator)) {
            savePath = savePath.substring(0, savePath.length() - 1);
        }
        if (newPath.endsWith(File.separator)) {
            saveDir = saveDir.substring(0, saveDir.length() - 1);
        }
        // Saving goes ahead when the target is the course's own folder or does not exist yet; any
        // other existing folder only gets the file-exists alert, and nothing is saved.
        if (saveDir.equals(savePath) || !(new File(saveDir).exists())) {
            NewSlideEditor.accessLoadPagesFromDirectory(editor, saveDir);
        } else {
            BaseUtils.showConfirmDialogIfActive(editor.activity,
                    editor.activity.getString(R.string.file_exist, BaseUtils.getFileName(saveDir)), null);
        }
    }
}
