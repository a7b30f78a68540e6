/*
 * Background task that loads a paper's items from its folder with a PaperLoader, using the paper's
 * cache folder when the paper is online. On the UI thread it adds the loaded items to the loader's
 * container. If that succeeds, it moves focus elsewhere, schedules a scroll to the top and clears
 * the dirty flag, so a fresh load does not count as an edit. The progress view is hidden either
 * way.
 */
package com.galtalin.libs.mediapaper;

import android.os.AsyncTask;
import android.view.View;

import com.galtalin.libs.mediapaper.loader.PaperLoader;

import java.util.ArrayList;

class LoadPagesTask extends AsyncTask<Void, Void, ArrayList<PaperItem>> {

    final MediaPaper paper;
    /**
     * This is created in the background step and reused after execution, so onPagesLoaded relies
     * on loadPages having run first.
     */
    PaperLoader loader = null;

    LoadPagesTask (MediaPaper owner) {
        paper = owner;
    }

    protected ArrayList<PaperItem> loadPages(Void... params) {

        loader = new PaperLoader(paper.mContext, paper.mPaperManger);
        if (paper.isOnline) {
            loader.setCacheFolder(paper.mCacheFolder);
        }
        ArrayList<PaperItem> frames = loader.load(paper.mPaperPath);
        return frames;
    }

    protected void onPagesLoaded(ArrayList<PaperItem> frames) {

        if (loader.addItems(loader.getContainer(), frames)) {
            paper.setOtherFocus();
            paper.mPaperManger.scheduleClear(ImageUtils.SCROLL_TOP);
            paper.mPaperManger.setDirty(false);
        }

        View progressView = paper.findViewById(R.id.pgr);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        super.onPostExecute(frames);
    }

    @Override
    protected ArrayList<PaperItem> doInBackground(Void... voids) {
        return loadPages(voids);
    }

    @Override
    protected void onPostExecute(ArrayList<PaperItem> result) {
        onPagesLoaded(result);
    }
}
