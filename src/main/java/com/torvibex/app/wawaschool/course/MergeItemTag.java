/*
 * Per-item data attached as the tag of a merge list view: course info, recorded tracks and items,
 * the loaded page index, a thumbnail and a selection flag. pageCount holds the summed track
 * duration shown in the time labels, not a number of pages.
 */
package com.torvibex.app.wawaschool.course;

import android.graphics.Bitmap;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;

import java.util.ArrayList;

public class MergeItemTag {
	final MergeActivity activity;
	public LocalCourseInfo courseInfo;
	public ArrayList<RecordTrackItem> trackItems;
	public ArrayList<RecordItem> recordItems;
	public ArrayList<PageInfo> pages;
	public Bitmap thumbnail;
	int pageCount;
	boolean checked;
	
	public MergeItemTag(MergeActivity activity) {
		this.activity = activity;
		checked = false;
	}
}
