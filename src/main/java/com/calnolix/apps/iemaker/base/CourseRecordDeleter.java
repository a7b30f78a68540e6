/*
 * Path filter whose accept result is whatever the editor's record callback returns when asked to
 * delete the course at that path.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.recorder.PathFilter;

class CourseRecordDeleter implements PathFilter {
    final CourseEditor editor;

    CourseRecordDeleter(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean accept(String filePath) {
        return editor.recordCallback.deleteCourse(filePath);
    }
}
