/*
 * Worker-thread body started by loadCourseIndex. It downloads the course index to courseIndexPath,
 * then posts CacheProgressRunnable to the handler on success or CacheErrorRunnable on failure. A
 * failure with no error listener posts nothing.
 */
package com.calnolix.apps.iemaker.base.playback;

import java.io.File;

class DownloadRunnable implements Runnable {
    private final String path;
    final CourseDownloader outer;

    DownloadRunnable(CourseDownloader courseDownloader, String urlPath) {
        outer = courseDownloader;
        path = urlPath;
    }

    @Override
    public void run() {
        if (outer.downloadFile(path, new File(outer.courseIndexPath))
                && new File(outer.courseIndexPath).exists()) {
            outer.handler.post(new CacheProgressRunnable(this));
        } else {
            if (outer.listener != null)
                outer.handler.post(new CacheErrorRunnable(this));
        }
    }
}
