/*
 * Caches each course page, and after it each of its sub-pages, in order on a background thread.
 * Every attempt is reported to the downloader's page-index listener on the UI thread. The position
 * is the pair cacheIndex and subPageIndex, where subPageIndex -1 means the page's own path. seekTo
 * may move that pair from another thread while caching runs. Both indices are read and changed
 * under the task's lock, so the loop resumes from the sought position. When the task finishes or
 * is cancelled, it clears the downloader's pageTask reference.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;

import java.util.ArrayList;

class CachePageTask extends AsyncTask<Void, CacheProgress, Void> {
    final CourseDownloader outer;

    volatile int cacheIndex;

    int subPageIndex = -1;

    /**
     * Passed to every cacheResource call this task makes.
     */
    boolean forceCache = true;

    public CachePageTask(CourseDownloader outer, boolean forceCache) {
        this(outer, 0, -1, forceCache);
    }

    /**
     * Starts caching at the given page and sub-page. The two-argument constructor starts at page
     * 0, sub-page -1, which is the page's own path.
     */
    public CachePageTask(CourseDownloader outer, int cacheIndex, int subPageIndex, boolean forceCache) {
        super();

        this.cacheIndex = 0;

        this.outer = outer;
        this.forceCache = forceCache;
        this.cacheIndex = cacheIndex;
        this.subPageIndex = subPageIndex;
    }

    /**
     * Moves to the next sub-page of the current page, or to the next page with sub-page -1 when
     * none are left. Example: a page with 3 sub-pages steps through -1, 0, 1, 2, then moves to
     * cacheIndex+1 with sub-page -1.
     */
    private void advance() {
        boolean nextPage = true;
        PageInfo page = this.outer.pages.get(this.cacheIndex);
        if(page != null && page.subPages != null && page.subPages.size() > 0) {
            if(this.subPageIndex < page.subPages.size() - 1) {
                nextPage = false;
                ++this.subPageIndex;
            }
        }

        if(nextPage) {
            ++this.cacheIndex;
            this.subPageIndex = -1;
        }

    }

    /**
     * Returns the page path when subIndex is negative and the sub-page path when subIndex is in
     * range. It returns null for an out-of-range page or sub-page, or a missing page list.
     */
    private String findPageUrl(int pageIndex, int subIndex) {
        Object url = null;
        if(this.outer.pages != null && pageIndex >= 0 && pageIndex < this.outer.pages.size()) {
            PageInfo page = this.outer.pages.get(pageIndex);
            if(subIndex < 0) {
                url = page.path;
            } else {
                ArrayList subPages = page.subPages;
                if(subPages != null && subIndex >= 0 && subIndex < subPages.size()) {
                    url = ((PageInfo)subPages.get(subIndex)).path;
                }
            }
        }

        return (String)url;
    }

    protected Void cachePages(Void... params) {
        // cacheIndex is volatile, so this check sees a seekTo made from another thread. Seeking to
        // or past the page count ends the loop.
        while(this.cacheIndex < this.outer.pages.size()) {
            int pageIndex;
            int subIndex;
            // Snapshot both indices together so a concurrent seekTo cannot pair one page's index
            // with another's sub-index.
            synchronized(this) {
                pageIndex = this.cacheIndex;
                subIndex = this.subPageIndex;
            }
            BaseUtils.logDebug("playbackslide", "cachePageFile >>>cacheIndex=" + pageIndex + " subPageIndex=" + subIndex);
            boolean cached = this.outer.cacheResource(this.findPageUrl(pageIndex, subIndex), this.forceCache);
            // publishProgress hands the result to onProgressUpdate on the UI thread, one item per
            // call.
            this.publishProgress(new CacheProgress(this.outer, pageIndex, subIndex, cached));
            // only advance when seekTo has not moved the position meanwhile
            synchronized(this) {
                // If seekTo changed either index during caching, the loop skips advancing and
                // caches the sought position next.
                if(pageIndex == this.cacheIndex && subIndex == this.subPageIndex) {
                    this.advance();
                }
            }
        }

        return null;
    }

    public void seekTo(int cacheIndex, int subPageIndex) {
        synchronized(this) {
            this.cacheIndex = cacheIndex;
            this.subPageIndex = subPageIndex;
        }
        BaseUtils.logDebug("playbackslide", "seekToHoldOn >>>>> cacheIndex=" + cacheIndex + " subPageIndex=" + subPageIndex);
    }

    protected void onFinished(Void result) {
        super.onPostExecute(result);
        this.outer.pageTask = null;
    }

    protected void onProgress(CacheProgress ... progress) {
        super.onProgressUpdate(progress);
        // Only the first item is read because cachePages publishes exactly one per call.
        CacheProgress current = progress[0];
        if(this.outer.pageIndexListener != null) {
            this.outer.pageIndexListener.onProgress(current.pageIndex, current.subPageIndex, current.succeeded);
        }

    }

    protected void onCancelledTask(Void result) {
        this.outer.pageTask = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.cachePages(params);
    }

    @Override
    protected void onCancelled(Void result) {
        this.onCancelledTask(result);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.onFinished(result);
    }

    @Override
    protected void onProgressUpdate(CacheProgress... progress) {
        this.onProgress(progress);
    }
}
