/*
 * Body of the image-import worker thread. It prepares a Looper for the thread, then passes the
 * fragment's activity, progress dialog and handler, together with the paths and target, to
 * ImportImage.ImportImageRun. It finally enters the Looper's message loop.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Looper;

import com.torvibex.app.wawaschool.course.data.ImportImage;

import java.util.List;

class ImportImageRunnable implements Runnable {

    final MediaListFragment mediaListFragment;

    List<String> paths;

    String importTarget;

    public ImportImageRunnable(MediaListFragment mediaListFragment, List<String> paths, String importTarget) {
        this.mediaListFragment = mediaListFragment;
        this.paths = paths;
        this.importTarget = importTarget;
    }

    @Override
    public void run() {
        // Give this worker thread a message loop for the import
        Looper.prepare();
        // Receives the fragment's progress dialog and handler along with the paths and target.
        ImportImage.ImportImageRun(
                mediaListFragment.getActivity(), paths, mediaListFragment.mProgressDialog,
                mediaListFragment.mHandler, importTarget);
        // Processes messages queued to this thread's Looper and blocks until that Looper quits.
        Looper.loop();
    }

}
