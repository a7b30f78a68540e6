/*
 * Clicking the dialog button creates an empty directory under the activity's root path, named
 * after the current time in milliseconds, and passes that name to the activity's upload step.
 */
package com.torvibex.app.wawaschool.slide;

import android.content.DialogInterface;

import com.calnolix.apps.base.SlideUtils;

import java.io.File;

class NewSlideDirectoryListener implements DialogInterface.OnClickListener {

    final SlideActivity activity;

    NewSlideDirectoryListener(SlideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String dirName = String.valueOf(System.currentTimeMillis());
        File dir = new File(activity.rootPath, dirName);
        // Any directory already at that name is deleted first, so the upload always starts from an
        // empty folder.
        if (dir.exists() && dir.isDirectory()) {
            SlideUtils.deleteDirectory(dir.getPath());
        }
        SlideUtils.ensureDirectory(dir.getPath());
        activity.uploadSlide(dirName);
    }
}
