/*
 * Playback callback for caching online course pages. Each successful page cache marks playback as
 * ready. Caching page 0 records the first section's page path as the thumbnail on the
 * NormalProperty, creating the property if needed. The first report with no controller creates and
 * wires the PlaybackController, unless the activity is paused or finishing. A report for the
 * pending record index hides the progress bar, seeks to that section and clears the pending index.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.playback.PlaybackCallback;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;

class PlaybackTrackListener implements PlaybackCallback {
    @Override
    public void onCancel() {
    }

    @Override
    public void onPageCached(int index, boolean result) {
        if (result) {
            activity.playbackReady = true;
        }
        
        // Only a successful cache of index 0 updates the thumbnail, and only when sections are
        // already built.
        if (index == 0 && result) {
            if (activity.sections != null && activity.sections.size() > 0) {
                activity.pendingFile = activity.onlinePageLoader.getPagePath(activity.sections.get(0).mSectionRes);
                if (activity.normalProperty == null) {
                    activity.normalProperty = new NormalProperty();
                    activity.normalProperty.mPath = activity.path;
                    activity.normalProperty.mTitle = activity.fileName;
                    // A zero total length leaves mCount unset on a new property.
                    if (activity.lastSeekTime > 0) {
                        activity.normalProperty.mCount = activity.lastSeekTime;
                    }
                    activity.normalProperty.mLastViewTime = System.currentTimeMillis();
                    activity.normalProperty.mThumbPath = activity.pendingFile;
                } else {
                    activity.normalProperty.mThumbPath = activity.pendingFile;
                }
            }
        }
        
        // This branch is taken for any index while the controller is null, even when the cache
        // failed.
        if (activity.playbackController == null && !activity.isFinishing()) {
            BaseUtils.logDebug("PlaybackActivity", "start playback");
            // While paused the controller stays null, so the next cached page tries again to
            // create it.
            if (activity.paused) {
                return;
            }
            
            activity.playbackController = new PlaybackController(activity, activity.handler);
            activity.playbackController.setStateListener(activity.playbackListener);
            activity.playbackController.setSeekBar(activity.seekBar);
            activity.playbackController.setTimeViews(activity.timeText, activity.totalTimeText);
            activity.playbackController.setPlayButton(activity.playButton);
            activity.playbackController.setPathResolver(activity.playbackCallback);
            
            // loadWithProgress runs only when needsLayout is set; otherwise the controller is
            // created and wired but nothing is loaded.
            if (activity.needsLayout) {
                activity.playbackController.loadWithProgress(activity.touchView, activity.path, activity.trackItems, activity.recordItems, activity.screenWidth, activity.screenHeight, activity.progressBar);
            }
        } else if (index == activity.pendingRecordIndex && !activity.isFinishing()) {
            if(activity.progressBar != null){
                BaseUtils.logDebug("onCacheProgress", "mProgress gone 748");
                activity.progressBar.setVisibility(View.GONE);
            }
            SectionData data = activity.sections.get(index);
            // When paused, the pending index is left set, so a later report for the same index can
            // still seek.
            if (activity.paused) {
                return;
            }
            
            activity.playbackController.seekTo(data.mRecordTrackId, data.mRelaMilliSeconds, data.mRecordId);
            activity.pendingRecordIndex = -1;
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPrepare() {
    }
    
    /**
     * onPageCached never reads title or index, so this changes only the stored values.
     */
    public void setTitleAndIndex(String title, int index) {
        this.title = title;
        this.index = index;
    }
    
    public PlaybackTrackListener(PlaybackActivity activity, String title, int index) {
        this.activity = activity;
        this.title = null;
        this.index = -1;
        this.title = title;
        this.index = index;
    }
    
    final PlaybackActivity activity;

    String title;
    
    int index;
}
