/*
 * Caches each of the downloader's section resources in order on a background thread, always
 * forcing the cache. Each attempt is reported to the section listener on the UI thread. The
 * listener gets onPrepare before work starts, onPageCached per section, and onFinish or onCancel
 * at the end. After that the downloader's sectionTask reference is cleared. seekTo can reposition
 * the volatile sectionIndex from another thread while the loop runs.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.BaseUtils;

class CacheSectionTask extends AsyncTask<Void, CacheProgress, Void> {
    volatile int sectionIndex;

    final CourseDownloader outer;

    public CacheSectionTask(CourseDownloader outer) {
        this(outer, 0);
    }

    /**
     * Starts from the given section index; the one-argument constructor starts at 0.
     */
    public CacheSectionTask(CourseDownloader outer, int sectionIndex) {
        super();
        this.sectionIndex = 0;

        this.outer = outer;
        this.sectionIndex = sectionIndex;
    }

    protected Void cacheSections(Void ... params) {
        while(this.sectionIndex < this.outer.sections.size()) {
            BaseUtils.logDebug("Online", "cache section " + this.sectionIndex);
            // Keeps the index actually cached, so the progress report and the advance check below
            // refer to the same section even if seekTo changes sectionIndex meanwhile.
            int index = this.sectionIndex;
            boolean cached = this.outer.cacheResource(this.outer.sections.get(index).mSectionRes, true);
            this.publishProgress(new CacheProgress(this.outer, index, cached));
            // only advance when seekTo has not moved the position meanwhile
            synchronized(this) {
                if(index == this.sectionIndex) {
                    ++this.sectionIndex;
                }
            }
        }

        return null;
    }

    /**
     * Synchronized with the advance step in cacheSections, so the increment never overwrites a
     * seek. Example: a seekTo(5) while section 2 is caching leaves sectionIndex at 5 rather than
     * 6.
     */
    public synchronized void seekTo(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    protected void onFinished(Void result) {
        super.onPostExecute(result);
        // Listener callbacks here and below are skipped when no section listener is set, but the
        // task reference is still cleared.
        if(this.outer.sectionListener != null) {
            this.outer.sectionListener.onFinish();
        }

        this.outer.sectionTask = null;
    }

    protected void onProgress(CacheProgress ... progress) {
        super.onProgressUpdate(progress);
        CacheProgress current = progress[0];
        if(this.outer.sectionListener != null) {
            this.outer.sectionListener.onPageCached(current.pageIndex, current.succeeded);
        }

    }

    protected void onCancelledTask(Void result) {
        if(this.outer.sectionListener != null) {
            this.outer.sectionListener.onCancel();
        }

        this.outer.sectionTask = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.cacheSections(params);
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
    protected void onPreExecute() {
        super.onPreExecute();
        if(this.outer.sectionListener != null) {
            this.outer.sectionListener.onPrepare();
        }

    }

    @Override
    protected void onProgressUpdate(CacheProgress... progress) {
        this.onProgress(progress);
    }
}
