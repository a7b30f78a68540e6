/*
 * Delivers a page-index caching failure to the page-index listener, with code 0 and the
 * invalid-course string. CacheFileRunnable posts it only after checking that this listener is
 * non-null.
 */
package com.calnolix.apps.iemaker.base.playback;

class CacheFailureRunnable implements Runnable {
    final CacheFileRunnable holder;

    CacheFailureRunnable(CacheFileRunnable holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.outer.pageIndexListener.onFail(0, this.holder.outer.context.getString(CourseDownloader.invalidCourse));
    }
}
