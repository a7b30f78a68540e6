package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.torvibex.app.wawaschool.course.data.ImportImage;

import java.util.List;

/**
 * Makes a local course of pictures in targetPath (a folder under saveDir), the way a PDF import
 * does; the handler gets message 0 with the new course when it is done.
 */
public class PicCourseManager {

    public static void openLocalImages(Activity activity, List<String> paths, String targetPath,
            ProgressDialog dialog, Handler handler, String saveDir) {
        ImportImage.ImportImageRun(activity, paths, dialog, handler, targetPath);
    }
}
