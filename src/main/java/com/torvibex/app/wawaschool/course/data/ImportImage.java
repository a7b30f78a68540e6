package com.torvibex.app.wawaschool.course.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.torvibex.app.wawaschool.common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Makes a local course of pictures, laid out as an imported PDF is: the pages pdf_page_1.jpg and
 * onward, scaled to the screen, and thumbnail.jpg from the first. Runs on a worker thread that
 * has prepared a Looper: when done it sends message 0 with the new LocalCourseInfo (null when no
 * picture could be read) to handler, and quits that Looper so the thread can end.
 */
public class ImportImage {

    /** Imports paths into the course folder importTarget, which is made if it is missing. */
    public static void ImportImageRun(Activity activity, List<String> paths, ProgressDialog dialog,
            Handler handler, String importTarget) {
        LocalCourseInfo info = null;
        try {
            info = importImages(activity, paths, dialog, importTarget);
        } finally {
            finish(handler, info);
        }
    }

    /** Imports one picture into a new course folder in saveDir, named after the picture. */
    public static void ImportImageRun(Activity activity, String path, ProgressDialog dialog,
            Handler handler, String saveDir) {
        LocalCourseInfo info = null;
        try {
            String folder = saveDir.endsWith(File.separator) ? saveDir : saveDir + File.separator;
            List<String> paths = new ArrayList<String>();
            paths.add(path);
            info = importImages(activity, paths, dialog,
                    folder + FileUtils.generateName(path, folder, null));
        } finally {
            finish(handler, info);
        }
    }

    private static LocalCourseInfo importImages(Activity activity, List<String> paths,
            ProgressDialog dialog, String courseDir) {
        if (courseDir.endsWith(File.separator)) {
            courseDir = courseDir.substring(0, courseDir.length() - 1);
        }
        FileUtils.makeDirs(courseDir);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (dialog != null) {
            dialog.setMax(paths.size());
        }
        int pageCount = 0;
        for (int i = 0; i < paths.size(); i++) {
            Bitmap bitmap = FileUtils.decodeRotatedBitmap(paths.get(i), width, height, 0);
            if (bitmap != null) {
                pageCount++;
                FileUtils.saveBitmap(bitmap, courseDir + File.separator + "pdf_page_" + pageCount + ".jpg");
                if (pageCount == 1) {
                    int thumbHeight = Math.min(Math.max(height >> 2, 240), bitmap.getHeight());
                    Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap,
                            Math.max(1, bitmap.getWidth() * thumbHeight / bitmap.getHeight()),
                            thumbHeight, false);
                    FileUtils.saveBitmap(thumbnail, courseDir + File.separator + "thumbnail.jpg");
                    if (thumbnail != bitmap) {
                        thumbnail.recycle();
                    }
                }
                bitmap.recycle();
            }
            if (dialog != null) {
                dialog.setProgress(i + 1);
            }
        }
        if (pageCount == 0) {
            return null;
        }
        return new LocalCourseInfo(courseDir, new File(courseDir).getParent(), 0, pageCount,
                new Date().getTime());
    }

    private static void finish(Handler handler, LocalCourseInfo info) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, info));
        }
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quit();
        }
    }
}
