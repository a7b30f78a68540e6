/*
 * Dispatches the merge screen's playback buttons by view id. Play resumes, pauses, or freshly
 * loads the selected item. Separate pauses running playback, then starts the activity's merge task
 * for the selected item. Previous and next step through the items. The wake lock is taken whenever
 * playback starts or resumes and released whenever it pauses.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

import com.torvibex.app.wawaschool.course.views.MergeItemView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

class PlaybackClickListener implements View.OnClickListener {
	final MergeActivity activity;
	PlaybackClickListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play:
			// The player draws into touchView at its current size, so these are read before any
			// visibility change below.
			int width = activity.touchView.getWidth();
			int height = activity.touchView.getHeight();
			int state = activity.player.getState();
			// Player state 2 resumes, state 1 pauses, and state 0 loads the selected item from the
			// start; other states do nothing.
			if (state == 2) {
				activity.player.resume();
				BaseUtils.acquireWakeLock(activity);
			} else if (state == 1) {
				activity.player.pause();
				BaseUtils.releaseWakeLock(activity);
			} else if (state == 0) {
				if (activity.selectedItem != null) {
					activity.thumbImage.setVisibility(View.GONE);
					activity.touchView.setVisibility(View.VISIBLE);
					MergeItemTag tag = (MergeItemTag) ((MergeItemView)activity.selectedItem).getTag();
					String recorderRoot = tag.courseInfo.mPath;
					// The recorder root must end with a separator; e.g. "/c/x" becomes "/c/x/".
					if (!recorderRoot.endsWith(File.separator)) {
						recorderRoot = tag.courseInfo.mPath + File.separator;
					}
					// Time labels reset to zero over the item's total duration before loading
					// begins.
					activity.timeText.setText(activity.formatTime(0));
					activity.totalTimeText.setText("/"+activity.formatTime(tag.pageCount));
					activity.player.loadWithProgress(activity.touchView, recorderRoot, tag.trackItems, tag.recordItems, width,
							height, null);
					BaseUtils.acquireWakeLock(activity);
				}
			}
			break;
		case R.id.separate:
			if (activity.selectedItem != null) {
				// Running playback is paused and the wake lock released before the split.
				if (activity.player != null && 
						activity.player.getState() == 1) {
					activity.player.pause();
					BaseUtils.releaseWakeLock(activity);
				}
				MergeItemTag tag = (MergeItemTag) ((MergeItemView)activity.selectedItem).getTag();
				if (tag != null) {
					activity.startMergeTask(tag);
				}
			}
			break;
		case R.id.previous:
			activity.playPrevious();
			break;
		case R.id.next:
			activity.playNext();
			break;
		}
	}
}
