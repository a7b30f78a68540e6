/*
 * Holds one course's name, subject and category, reads them from the course directory's
 * course_index.xml, and writes them back only when an update changes one of them. load reads the
 * index asynchronously through CourseInfoLoadCallback, which fills these fields along with the
 * record items, the tracks and the total duration. update compares the new values and, on a
 * change, runs WriteFileTask, which rewrites the index and answers through the SaveResultListener.
 * update depends on load having finished, because the write uses the loaded tracks.
 */
package com.calnolix.apps.iemaker.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;

import java.io.File;
import java.util.ArrayList;

public class CourseInfoEditor {
    Context context;
    String courseDir;
    String courseName;
    String subject;
    String category;
    ArrayList<RecordItem> recordItems = null;
    ArrayList<RecordTrackItem> recordTracks = null;
    long totalDuration;
    CourseInfoListener infoListener = null;
    SaveResultListener saveListener = null;
    private ProgressDialog progressDialog = null;
    private Handler handler = new Handler();

    private void save() {
	WriteFileTask task = new WriteFileTask(this);
	task.execute();
    }

    private RecorderLoadListener loadCallback = new CourseInfoLoadCallback(
	    CourseInfoEditor.this);

    public CourseInfoEditor(Context context, String courseDir) {
	super();
	this.context = context;
	this.courseDir = courseDir;
	// The name starts as the last path segment of the directory; for example, /sdcard/courses/Math
	// gives Math.
	this.courseName = new File(courseDir).getName();
    }

    public void load(CourseInfoListener l) {
	this.infoListener = l;
	String path = new File(courseDir, "course_index.xml").getPath();
	RecorderDataLoader loader = new RecorderDataLoader(
		context, handler);
	loader.loadAsync(path, loadCallback);
    }

    public void update(String name, String subject, String category,
	    SaveResultListener saveListener) {
	boolean needSave = false;
	// A change counts when exactly one side is empty, or when both are non-empty and differ. Null
	// and empty count as the same, so going from null to "" saves nothing.
	if (!TextUtils.isEmpty(courseName) && TextUtils.isEmpty(name)
		|| TextUtils.isEmpty(courseName)
		&& !TextUtils.isEmpty(name)
		|| !TextUtils.isEmpty(courseName)
		&& !TextUtils.isEmpty(name)
		&& !courseName.equals(name)) {
	    this.courseName = name;
	    needSave = true;
	}
	if (!TextUtils.isEmpty(this.subject) && TextUtils.isEmpty(subject)
		|| TextUtils.isEmpty(this.subject)
		&& !TextUtils.isEmpty(subject)
		|| !TextUtils.isEmpty(this.subject)
		&& !TextUtils.isEmpty(subject)
		&& !this.subject.equals(subject)) {
	    this.subject = subject;
	    needSave = true;
	}
	if (!TextUtils.isEmpty(this.category) && TextUtils.isEmpty(category)
		|| TextUtils.isEmpty(this.category)
		&& !TextUtils.isEmpty(category)
		|| !TextUtils.isEmpty(this.category)
		&& !TextUtils.isEmpty(category)
		&& !this.category.equals(category)) {
	    this.category = category;
	    needSave = true;
	}
	this.saveListener = saveListener;
	if (needSave) {
	    save();
	} else {
	    // When nothing changed, the listener is still called, with saved false and the current
	    // values.
	    this.saveListener.onSaveResult(false, courseDir,
		    courseName, totalDuration, this.subject, this.category);
	}
    }
}
