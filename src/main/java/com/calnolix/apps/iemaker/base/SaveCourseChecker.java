/*
 * When a save completes, registers the course with the record callback, adding the title and
 * subtitle SaveHandlerImpl stored on the editor, and returns the callback's answer unchanged.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.recorder.SaveCompleteListener;

class SaveCourseChecker implements SaveCompleteListener {
    final CourseEditor editor;

    SaveCourseChecker(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onSaveComplete(String filePath, String publicPath, long courseId, long authorId) {
        return editor.recordCallback.addPage(filePath, publicPath, courseId, authorId,
                editor.saveTitle, editor.saveSubtitle);
    }
}
