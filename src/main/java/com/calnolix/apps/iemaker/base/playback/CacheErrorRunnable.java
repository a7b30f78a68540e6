/*
 * Runs the download error path. It calls the downloader's listener onError with code 0 and the
 * localized invalid-course string resource.
 */
package com.calnolix.apps.iemaker.base.playback;

class CacheErrorRunnable implements Runnable {
    final DownloadRunnable holder;

    CacheErrorRunnable(DownloadRunnable holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.outer.listener.onError(0, this.holder.outer.context.getString(CourseDownloader.invalidCourse));
    }
}
