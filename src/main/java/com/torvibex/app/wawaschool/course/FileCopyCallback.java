/*
 * Progress listener that, on every progress callback, copies the source file to the target through
 * the file helper, passing zero as the start and the reported total.
 */
package com.torvibex.app.wawaschool.course;

import com.galtalin.libs.util.FileHelper;
import com.calnolix.apps.iemaker.base.recorder.FileProgressListener;

import java.io.File;

class FileCopyCallback implements FileProgressListener {
    final SlideActivityNew activity;

    FileCopyCallback(SlideActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onFileProgress(File source, File target, long transferred, long total) {
        FileHelper.copyFile(source, target, 0L, total);
    }
}
