/*
 * Applies activity updates for numbered messages. Message 1 adds a loaded item and shows its total
 * time, 2 blanks the preview, and 5 rebuilds itemViews from the container. Message 2000 applies
 * split results unless the activity is finishing. This handling runs after the default dispatch,
 * so a callback attached to the message executes first.
 */
package com.torvibex.app.wawaschool.course;

import android.os.Handler;
import android.os.Message;

import com.torvibex.app.wawaschool.course.views.MergeItemView;
import com.galtalin.libs.resources.SplitSection;

import java.util.ArrayList;

class MergeHandler extends Handler {
	
	final MergeActivity activity;
	
	MergeHandler(MergeActivity mergeActivity) {
		super();
		activity = mergeActivity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		
		switch (msg.what) {
			case 2:
				activity.thumbImage.setImageBitmap(null);
				activity.timeText.setText("00:00:00");
				activity.totalTimeText.setText("/00:00:00");;
				break;
			case 1:
				activity.courseInfo = null;
				MergeItemTag courseTag = (MergeItemTag) msg.obj;
				activity.addItem(courseTag);
				
				activity.hideLoading();
				activity.timeText.setText("00:00:00");
				activity.totalTimeText.setText("/" + activity.formatTime
						(courseTag.pageCount));
				break;
			case 5:
				activity.itemViews.clear();
				
				int size = activity.container.getChildCount();
				// The loop stops before the last child, the add tile.
				for (int i = 0; i < size - 1; i++) {
					MergeItemView v = (MergeItemView) activity.container.getChildAt(i);
					activity.itemViews.add(v);
				}
				
				break;
			case 2000:
				if (!activity.isFinishing()) {
					if (activity.mergeTask != null) {
						ArrayList<SplitSection> sections = activity.mergeTask.getSections();
						activity.applyMergeResult(sections);
					}
				}
				break;
		}
	}

}
