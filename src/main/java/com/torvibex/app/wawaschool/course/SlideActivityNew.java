/*
 * Hosts the course editor. onCreate fixes the screen orientation from the intent and builds the
 * editor with two local course providers, a file copy callback and the course root folder. Every
 * later lifecycle call, activity result and back press is handed to the editor.
 */
package com.torvibex.app.wawaschool.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.calnolix.apps.iemaker.base.NewSlideEditor;
import com.osastudio.apps.BaseFragmentActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;

/**
 * Records a new micro-course, or edits the local one named by "load_file_path", in the course
 * editor; courses are saved under the course folder and listed in the local course table.
 * Extras: "orientation" (ActivityInfo.SCREEN_ORIENTATION_*), "load_file_path", "load_file_pages",
 * and the editor's SlideInputParam.
 */
public class SlideActivityNew extends BaseFragmentActivity {
    NewSlideEditor slideEditor;
    LocalCourseDao courseDao;
    /**
     * The same object as courseDao; the providers reach the database through this field when they
     * are called.
     */
    LocalCourseDao localCourseDao;
    /**
     * Landscape unless the intent's "orientation" extra says otherwise; LocalCourseRecordProvider
     * saves it with each course.
     */
    int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientation = getIntent().getIntExtra("orientation", orientation);
        setRequestedOrientation(orientation);
        courseDao = new LocalCourseDao(this);
        localCourseDao = courseDao;
        slideEditor = new NewSlideEditor(this, new LocalCourseProvider(this), new LocalCourseRecordProvider(this),
                FileUtils.courseRootPath);
        slideEditor.setRecorderConfig(new FileCopyCallback(this));
        // The editor gets 1 only for portrait and 0 for every other orientation.
        slideEditor.initialize(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 1 : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        slideEditor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        slideEditor.onResume();
    }

    @Override
    protected void onPause() {
        // The editor is paused, and on destroy torn down, before the activity's own step runs.
        slideEditor.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        slideEditor.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so only the editor decides whether the screen closes.
        slideEditor.onBackPressed();
    }
}
