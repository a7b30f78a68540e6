/*
 * Downloads one file to the downloader's page-index path on a background thread. It then posts the
 * outcome to the downloader's handler.
 */
package com.calnolix.apps.iemaker.base.playback;

import java.io.File;

class CacheFileRunnable implements Runnable {
    final CourseDownloader outer;
    private final String path;

    CacheFileRunnable(CourseDownloader outer, String path) {
        super();
        this.outer = outer;
        this.path = path;
    }

    @Override
    public void run() {
        // Success needs both a true download result and the file being present on disk. Otherwise
        // the failure runnable is posted, but only when a page-index listener is set.
        if(this.outer.downloadFile(this.path, new File(this.outer.pageIndexPath)) && (new File(this.outer.pageIndexPath)).exists()) {
            this.outer.handler.post(new CacheSuccessRunnable(this));
        } else if(this.outer.pageIndexListener != null) {
            this.outer.handler.post(new CacheFailureRunnable(this));
        }

    }
}
