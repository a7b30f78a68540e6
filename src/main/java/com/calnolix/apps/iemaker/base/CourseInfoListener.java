/*
 * Receives a course's details once its index has loaded, including the record items, the tracks
 * and their summed duration.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;

import java.util.ArrayList;

public interface CourseInfoListener {
    public void onCourseInfoChanged(String courseName, String subject,
	    String category, long totalDuration, ArrayList<RecordItem> recorderItems,
	    ArrayList<RecordTrackItem> trackItems);
}
