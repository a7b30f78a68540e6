/*
 * Worker-thread body that imports the selected image paths into the target folder through
 * PicCourseManager, handing it the fragment's progress dialog, handler and save path.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Looper;

import com.torvibex.app.wawaschool.course.PicCourseManager;

import java.util.List;

class ImportImageTask implements Runnable {
    final ResourcePicFragment fragment;
    String targetPath;
    List<String> paths;

    public ImportImageTask(ResourcePicFragment fragment, List<String> paths, String targetPath) {
        this.fragment = fragment;
        this.paths = paths;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        // Looper.prepare gives this worker thread its own message queue, which Android needs
        // before a Handler can be created on the thread. Looper.loop then blocks and serves that
        // queue until the looper is quit.
        Looper.prepare();
        PicCourseManager.openLocalImages(fragment.getActivity(), paths, targetPath, fragment.mProgressDialog, fragment.handler, fragment.savePath);
        Looper.loop();

    }
}
