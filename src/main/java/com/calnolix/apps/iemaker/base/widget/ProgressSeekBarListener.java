/*
 * Links the controller's seek bar to playback, treating progress as thousandths of the duration. A
 * drag pauses playback and stops the message-2 refresh loop through mDragging, and release
 * restores both, so the loop and the finger never move the bar at once.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MyMediaController controller;
    /**
     * Whether playback was running when the drag began, so release resumes only what the drag
     * itself paused.
     */
    private boolean mResumeAfterDrag;

    ProgressSeekBarListener(MyMediaController c) {
        this.controller = c;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (!fromuser || (controller.mPlayer == null)) {
            if (controller.mDuration > 0) {
                // Program-driven updates, or any update with no player, only relabel the time from
                // mDuration: duration 60000 and progress 250 give 15000.
                long newposition = (controller.mDuration * progress) / 1000L;
                if (controller.mCurrentTime != null) {
                    controller.mCurrentTime.setText(controller.stringForTime((int) newposition));
                }
            }
            return;
        }
        long newposition = (((long) controller.mPlayer.getDuration()) * progress) / 1000L;
        controller.mPlayer.seekTo((int) newposition);
        if (controller.mCurrentTime != null) {
            controller.mCurrentTime.setText(controller.stringForTime((int) newposition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (controller.mPlayer == null) {
            return;
        }
        controller.show(3600000);

        controller.mDragging = true;
        // Stops the refresh loop so it cannot move the bar under the finger; the message 2 sent at
        // release re-arms it.
        controller.mHandler.removeMessages(2);
        mResumeAfterDrag = controller.mPlayer.isPlaying();
        controller.mPlayer.pause();
        controller.updatePausePlay();
        controller.show(3600000);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (controller.mPlayer == null) {
            return;
        }

        controller.mDragging = false;
        if (mResumeAfterDrag && !controller.mPlayer.isPlaying()) {
            controller.mPlayer.start();
        }
        mResumeAfterDrag = false;
        controller.updatePausePlay();
        controller.show(3000);

        // restart the periodic progress updates
        controller.mHandler.sendEmptyMessage(2);
    }
}
