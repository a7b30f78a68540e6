/*
 * Rewrites a course's index in the background from a CourseInfoEditor's fields, then reports
 * success to the editor's SaveResultListener on the UI thread.
 */
package com.calnolix.apps.iemaker.base;

import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.courseindex.CourseIndexBuilder;

class WriteFileTask extends AsyncTask<Void, Void, Void> {
    final CourseInfoEditor host;

    WriteFileTask(final CourseInfoEditor host) {
	this.host = host;
    }

    protected Void writeCourse(Void... params) {
	BaseUtils.logDebug("writeFileTask", "writeFileTask start");
	// The duration written to the file is re-summed from the tracks, so recordTracks must already
	// be loaded.
	long totalDuration = 0;
	for (int i = 0; i < host.recordTracks.size(); i++) {
	    totalDuration += host.recordTracks.get(i).mDuration;
	}
	CourseIndexBuilder builder = new CourseIndexBuilder(host.context,
		host.courseDir, host.courseName, 0, 0);
	builder.writeCourseIndex(host.courseName, host.recordItems,
		host.recordTracks, totalDuration, host.subject, host.category);
	return null;
    }

    protected void onWriteDone(Void v) {
	super.onPostExecute(v);
	// The listener always gets saved true here, along with the editor's stored total rather than
	// the sum computed above.
	host.saveListener.onSaveResult(true, host.courseDir,
		host.courseName, host.totalDuration, host.subject, host.category);
    }

    @Override
    protected Void doInBackground(Void... params) {
	return writeCourse(params);
    }

    @Override
    protected void onPostExecute(Void v) {
	onWriteDone(v);
    }
}
