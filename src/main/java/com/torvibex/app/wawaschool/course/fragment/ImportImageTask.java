/*
 * Runs ImportImage.ImportImageRun for the path on the current thread, passing the fragment's
 * progress dialog, handler and save directory.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Looper;

import com.torvibex.app.wawaschool.course.data.ImportImage;

class ImportImageTask implements Runnable {
    final ImportFragment fragment;
    String path;

    public ImportImageTask(ImportFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    public void run()
    {
        // A Looper is prepared so this thread can host Handlers, and loop() then blocks until that
        // looper quits.
        Looper.prepare();
        ImportImage.ImportImageRun(fragment.getActivity(), path, fragment.progressDialog, fragment.handler, fragment.saveDir);
        Looper.loop();
    }
}
