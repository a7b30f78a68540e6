/*
 * Copies what RecorderDataLoader read into the owning CourseInfoEditor, then notifies that
 * editor's CourseInfoListener.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;

class CourseInfoLoadCallback implements RecorderLoadListener {
    final CourseInfoEditor outer;

    CourseInfoLoadCallback(CourseInfoEditor outer) {
	this.outer = outer;
    }

    @Override
    public void onLoaded(RecorderDataLoader loader, String path,
	    boolean cancelled) {

	outer.recordTracks = loader.getTrackItems();
	outer.recordItems = loader.getRecordItems();
	// subject is filled from the loader's user name and category from its create time.
	outer.subject = loader.getUserName();
	outer.category = loader.getCreateTime();
	// The total is re-summed only when tracks exist; for example, tracks of 1000 and 2500 give
	// 3500. Otherwise the earlier total stays.
	if (outer.recordTracks != null && outer.recordTracks.size() > 0) {
	    outer.totalDuration = 0;
	    for (int i = 0; i < outer.recordTracks.size(); i++) {
		outer.totalDuration += outer.recordTracks.get(i).mDuration;
	    }
	}
	if (outer.infoListener != null) {
	    outer.infoListener.onCourseInfoChanged(outer.courseName, outer.subject,
		    outer.category, outer.totalDuration, outer.recordItems, outer.recordTracks);
	}
    }
}
