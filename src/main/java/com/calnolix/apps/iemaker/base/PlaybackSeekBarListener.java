/*
 * Seek bar listener for PlaybackActivity. Touching the bar pauses playing media and cancels
 * auto-hide of the controls. Releasing it reschedules hiding and hides the progress bar. Only in
 * controller state 2 does it then seek to a section or resume.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;

class PlaybackSeekBarListener implements SeekbarView.OnSeekBarChangeListener {
    final PlaybackActivity activity;

    PlaybackSeekBarListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(long time) {
        activity.scheduleHideControls();
        if (activity.playbackController == null) {
            return;
        }
        int state = activity.playbackController.getState();
        if (activity.progressBar != null) {
            BaseUtils.logDebug("mOnSeekBarChangeListener", "mProgress gone 460");
            activity.progressBar.setVisibility(View.GONE);
        }
        BaseUtils.logDebug("onStopTrackingTouch", String.valueOf(state));
        // In any other state it returns here without seeking or resuming.
        if (state != 2) {
            return;
        }
        if (activity.sections != null && activity.sections.size() > 0) {
            for (int i = 0; i < activity.sections.size(); i++) {
                // Seeks to the first section starting at or after the released time. If no section
                // does, it resumes without seeking.
                if (activity.sections.get(i).mAbsoMilliSeconds >= time) {
                    SectionData sectionData = activity.sections.get(i);
                    // With sections starting at 0, 60000 and 120000 ms, a release at 70000 seeks
                    // to the third section's track and relative offset.
                    activity.playbackController.seekTo(sectionData.mRecordTrackId, sectionData.mRelaMilliSeconds, sectionData.mRecordId);
                    BaseUtils.logDebug("onStopTrackingTouch", "trackid=" + sectionData.mRecordTrackId + " offset=" + sectionData.mRelaMilliSeconds + " RecordId=" + sectionData.mRecordId);
                    return;
                }
            }
            activity.playbackController.resume();
            return;
        }
        activity.playbackController.resume();
    }

    @Override
    public void onStartTrackingTouch() {
        // Only state 1 triggers pauseAll, but control hiding is cancelled in every case, even with
        // no controller.
        if (activity.playbackController != null && activity.playbackController.getState() == 1) {
            activity.playbackController.pauseAll();
        }
        activity.cancelHideControls();
    }
}
