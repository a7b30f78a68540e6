/*
 * Worker-thread body that opens the PDF at targetPath through PdfCourseManager. It passes the
 * fragment's progress dialog and handler, plus the save path captured at construction.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Looper;

import com.torvibex.app.wawaschool.course.pdf.PdfCourseManager;

class ImportRunnable implements Runnable {
    final ResourcePdfFragment fragment;
    String targetPath;
    String savePath;

    public ImportRunnable(ResourcePdfFragment fragment, String targetPath, String savePath) {
        this.fragment = fragment;
        this.targetPath = targetPath;
        this.savePath = savePath;
    }

    public void run() {
        // Gives this thread a Looper before the call, then blocks in Looper.loop, serving the
        // thread's queue until that looper is quit.
        Looper.prepare();

        PdfCourseManager.openPdf(
                fragment.getActivity(),
                targetPath, fragment.mProgressDialog, fragment.handler, savePath);

        Looper.loop();
    }
}
