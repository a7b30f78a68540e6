/*
 * Fills the playback screen once the course's recorder data has loaded. It copies the loader's
 * tracks and records into the activity and derives the total time and section marks from them. It
 * then sets up the seek bar and time text and hands everything to the playback controller. It
 * returns early on a failed load, a finishing activity or an empty track list.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.RecorderUtils;
import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;
import com.calnolix.apps.resources2.StringResources;

import java.util.ArrayList;

/**
 * The index of a local course is read: its sections mark the seek bar, the total time shows and
 * the playback starts from the first track.
 */
class PlaybackRecordLoadListener implements RecorderLoadListener {
    final PlaybackActivity activity;

    PlaybackRecordLoadListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(RecorderDataLoader loader, String path, boolean success) {
        // A failed load or a finishing activity leaves every activity field untouched.
        if (!success || activity.isFinishing()) {
            return;
        }
        activity.trackItems = loader.getTrackItems();
        activity.recordItems = loader.getRecordItems();
        // trackItems and recordItems are already copied by this point, but with no tracks the seek
        // bar, the time text and the controller are skipped.
        if (activity.trackItems == null || activity.trackItems.size() <= 0) {
            BaseUtils.showToast(activity, activity.getString(StringResources.invalid_course));
            return;
        }
        // The total is the sum of the track durations; tracks of 3000 and 4500 give 7500, which
        // also becomes lastSeekTime.
        long total = 0;
        for (RecorderUtils.RecordTrackItem track : activity.trackItems) {
            total += track.mDuration;
        }
        activity.lastSeekTime = total;
        activity.sections = activity.buildSectionList(activity.recordItems, activity.trackItems);
        // Marks stay null when there are no sections, so initSeekBar then receives null.
        ArrayList<Long> marks = null;
        if (activity.sections != null && activity.sections.size() > 0) {
            marks = new ArrayList<Long>();
            for (SectionData section : activity.sections) {
                marks.add(section.mAbsoMilliSeconds);
            }
        }
        if (activity.seekBar != null) {
            activity.seekBar.initSeekBar(total, marks);
        }
        if (activity.totalTimeText != null) {
            activity.totalTimeText.setText(BaseUtils.formatDuration(total));
        }
        if (activity.playbackController != null) {
            activity.playbackController.loadWithProgress(activity.touchView, activity.path,
                    activity.trackItems, activity.recordItems, activity.screenWidth,
                    activity.screenHeight, activity.progressBar);
        }
    }
}
