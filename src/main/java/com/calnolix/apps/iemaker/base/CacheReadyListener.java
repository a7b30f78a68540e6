/*
 * Receives the parsed course index from a RecorderDataLoader and wires it into the
 * PlaybackActivity. It stores the track and record items and totals the track durations. It fills
 * the NormalProperty with path, title, view time and total length, and builds section start times
 * for the seek bar. It then hands the data to the playback controller and, when present, to the
 * online page loader to fetch sections. It returns without changes if loading failed or the
 * activity is finishing.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.data.RecorderUtils;
import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;
import com.calnolix.apps.resources2.StringResources;

import java.util.ArrayList;

class CacheReadyListener implements RecorderLoadListener {
    final PlaybackActivity activity;

    CacheReadyListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(RecorderDataLoader loader, String path, boolean success) {

        if (!success) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        activity.trackItems = loader.getTrackItems();
        activity.recordItems = loader.getRecordItems();
        // Record items were already stored, but an empty or missing track list stops here after
        // the toast, so neither the seek bar nor the controllers are set up.
        if (activity.trackItems == null || activity.trackItems.size() <= 0) {
            BaseUtils.showToast(activity, activity.getString(StringResources.invalid_course));
            return;
        }
        if (activity.seekBar != null) {
            if (activity.trackItems != null && activity.trackItems.size() > 0) {
                // The total length is the sum of every track's mDuration, e.g. tracks of 30000 and
                // 45000 give 75000. It is reset first so that a repeated load does not add onto an
                // old total.
                activity.lastSeekTime = 0L;
                
                for (int i = 0; i < activity.trackItems.size(); i++) {
                    RecorderUtils.RecordTrackItem track = activity.trackItems.get(i);
                    activity.lastSeekTime += track.mDuration;
                }
                
                // A property created here gets path and title once; an existing one keeps its own
                // and only has its view time and count refreshed below.
                if (activity.normalProperty == null) {
                    activity.normalProperty = new NormalProperty();
                    activity.normalProperty.mPath = activity.path;
                    activity.normalProperty.mTitle = activity.fileName;
                    activity.normalProperty.mLastViewTime = System.currentTimeMillis();
                }
                activity.normalProperty.mLastViewTime = System.currentTimeMillis();
                activity.normalProperty.mCount = activity.lastSeekTime;
                
                // 设置进度条
                
                activity.sections = activity.buildSectionList(activity.recordItems, activity.trackItems);
                // sects stays null when buildSectionList yields no sections, and initSeekBar then
                // receives null instead of an empty list.
                ArrayList<Long> sects = null;
                if (activity.sections != null && activity.sections.size() > 0) {
                    sects = new ArrayList<Long>();
                    for (int i = 0; i < activity.sections.size(); i++) {
                        SectionData sectItem = activity.sections.get(i);
                        sects.add(sectItem.mAbsoMilliSeconds);
                    }
                }
                activity.seekBar.initSeekBar(activity.lastSeekTime, sects);
                activity.totalTimeText.setText(BaseUtils.formatDuration(activity.lastSeekTime));
            }
        }

        if (activity.playbackController != null) {
            activity.playbackController.load(activity.touchView, activity.path, activity.trackItems, activity.recordItems, activity.screenWidth, activity.screenHeight);
        }
        if (activity.onlinePageLoader != null) {
            // Only the first track's title labels the section download listener, and index -1 is
            // passed whether the listener is new or reused.
            RecorderUtils.RecordTrackItem track = activity.trackItems.get(0);
            if (track == null || track.mTitle == null) {
                BaseUtils.showToast(activity, activity.getString(StringResources.invalid_course));
                return;
            }
            // An existing listener is retitled and reused rather than replaced.
            if (activity.sectionDownloadListener == null) {
                activity.sectionDownloadListener = new PlaybackTrackListener(activity, track.mTitle, -1);
            } else {
                activity.sectionDownloadListener.setTitleAndIndex(track.mTitle, -1);
            }
            
            // Without a seek bar the section list was not built above, so it is built here before
            // the download starts.
            if (activity.seekBar == null) {
                activity.sections = activity.buildSectionList(activity.recordItems, activity.trackItems);
            }
            activity.onlinePageLoader.downloadSections(activity.sections, activity.sectionDownloadListener);
        }
    }
}
