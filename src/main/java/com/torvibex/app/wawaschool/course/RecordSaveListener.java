/*
 * Turns a finished recorder-data load into a MergeItemTag for the activity's current course,
 * delivered to the activity handler as message 1. Failed loads and loads without track items
 * produce nothing. When page_index.xml exists in the course folder, PageIndexLoader sends the
 * message after the page index load finishes; otherwise it is sent at once.
 */
package com.torvibex.app.wawaschool.course;

import android.graphics.Bitmap;
import android.os.Message;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;

import java.io.File;
import java.util.ArrayList;

class RecordSaveListener implements RecorderLoadListener {
	final MergeActivity activity;
	RecordSaveListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(RecorderDataLoader loader, String path, boolean success) {
		if (!success) {
			return;
		}
		
		ArrayList<RecordTrackItem> trackItems = loader.getTrackItems();
		ArrayList<RecordItem> recordItems = loader.getRecordItems();
		if (trackItems == null || trackItems.size() <= 0) {
			return;
		}
		
		MergeItemTag tag = new MergeItemTag(activity);
		tag.courseInfo = activity.courseInfo;
		if (recordItems != null) {
			tag.recordItems = recordItems;
		}
		tag.trackItems = trackItems;
		
		// Total duration is the running sum of track durations, cast to int at each step; e.g.
		// durations 1500 and 2500 give 4000.
		int time = 0;
		for (int i = 0; i < trackItems.size(); i ++) {
			time = (int)(time + trackItems.get(i).mDuration);
		}
		tag.pageCount = time;
		
		String mstrThumnailFileName = tag.courseInfo.mPath + File.separator
				+ "head.jpg";
		// head.jpg in the course folder is decoded with the touch view's height passed in; a null
		// result leaves the item without a thumbnail.
		Bitmap bmp = FileUtils.decodeRotatedBitmap(mstrThumnailFileName, 0,
				activity.touchView.getHeight(), 0);
		if (bmp != null) {
			tag.thumbnail = bmp;
		} else {
			tag.thumbnail = null;
		}
		
		String pageFile = tag.courseInfo.mPath + File.separator + "page_index.xml";
		if (new File(pageFile).exists()) {
			new PageIndexLoader(activity, pageFile, tag).load();
		} else {
			Message msg = activity.handler.obtainMessage(1);
			msg.obj = tag;
			activity.handler.sendMessage(msg);
		}
	}
}
