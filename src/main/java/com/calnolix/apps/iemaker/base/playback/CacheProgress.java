/*
 * Carries the result of one cache attempt from a background task to its progress callback. That
 * result is the page index, the sub-page index and whether caching succeeded.
 */
package com.calnolix.apps.iemaker.base.playback;

class CacheProgress {
    int pageIndex;
    int subPageIndex;
    boolean succeeded;
    final CourseDownloader outer;

    /**
     * Used for sections, which have no sub-page, so subPageIndex keeps the int default of 0.
     */
    public CacheProgress(CourseDownloader outer, int pageIndex, boolean succeeded) {
        super();
        this.outer = outer;
        this.pageIndex = pageIndex;
        this.succeeded = succeeded;
    }

    public CacheProgress(CourseDownloader outer, int pageIndex, int subPageIndex, boolean succeeded) {
        super();
        this.outer = outer;
        this.pageIndex = pageIndex;
        this.subPageIndex = subPageIndex;
        this.succeeded = succeeded;
    }
}
