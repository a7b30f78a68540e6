/*
 * Hands the downloader's course directory and course-index path to the course-index listener's
 * onResult.
 */
package com.calnolix.apps.iemaker.base.playback;

class CacheProgressRunnable implements Runnable {
    final DownloadRunnable holder;

    CacheProgressRunnable(DownloadRunnable holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.outer.courseIndexListener.onResult(this.holder.outer.courseDir, this.holder.outer.courseIndexPath);
    }
}
