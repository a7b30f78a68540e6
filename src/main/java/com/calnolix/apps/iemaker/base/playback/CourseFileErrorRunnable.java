/*
 * Shows a long toast with the course-file error text. It then plays the next audio track from
 * position 0, or stops playback when the current track is the last one.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.widget.Toast;

import com.calnolix.apps.resources2.StringResources;

class CourseFileErrorRunnable implements Runnable {
    final PlaybackController outer;

    CourseFileErrorRunnable(PlaybackController playbackController) {
        outer = playbackController;
    }

    @Override
    public void run() {
        Toast.makeText(outer.context,
                StringResources.course_file_error,
                Toast.LENGTH_LONG).show();
        if (outer.currentTrack < outer.trackItems.size() - 1) {// 如果不是最后一个item继续播放下一个item，并显示不能播放
            outer.playAudioTrack(outer.currentTrack + 1, 0);
        } else {// 如果是最后一个item，停止播放
            outer.stopPlayback();
        }
    }
}
