/*
 * Carries out the save dialog's three outcomes. cancel restarts recording when needSaveAfterRecord
 * is set and the record state is 2; discard calls stopRecordingWithSave and resets the duration
 * text; saveCourse stores title and subtitle for SaveCourseChecker, then stops recording with the
 * new path.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;

import java.io.File;

class SaveHandlerImpl implements SaveDialog.SaveHandler {
    final CourseEditor editor;

    SaveHandlerImpl(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void cancel() {
        int status = editor.recorderController.getRecordState();
        if (editor.needSaveAfterRecord && status == 2) {
            editor.startRecordingCurrent();
        }
    }

    @Override
    public void discard(String courseName) {
        // Only one trailing separator is removed, e.g. "course/" becomes "course".
        if (courseName.endsWith(File.separator)) {
            courseName = courseName.substring(0, courseName.length() - 1);
        }
        editor.stopRecordingWithSave(true, courseName, false);
        if (editor.durationText != null) {
            editor.durationText.setText("00:00:00");
        }
    }

    @Override
    public void saveCourse(String oldCoursePath, String newCoursePath, String title, String description, int type) {
        editor.saveTitle = title;
        editor.saveSubtitle = description;
        if (oldCoursePath.endsWith(File.separator)) {
            oldCoursePath = oldCoursePath.substring(0, oldCoursePath.length() - 1);
        }
        if (newCoursePath.endsWith(File.separator)) {
            newCoursePath = newCoursePath.substring(0, newCoursePath.length() - 1);
        }
        // The check runs after trimming, so "a/" and "a" count as the same path; a different path
        // that already exists only shows the file_exist message, and recording is not stopped.
        if (!newCoursePath.equals(oldCoursePath) && new File(newCoursePath).exists()) {
            String message = editor.activity.getString(R.string.file_exist,
                    BaseUtils.getFileName(newCoursePath));
            BaseUtils.showConfirmDialogIfActive(editor.activity, message, null);
        } else {
            editor.stopRecording(true, newCoursePath);
        }
    }
}
