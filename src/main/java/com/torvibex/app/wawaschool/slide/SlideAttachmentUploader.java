/*
 * Sends a slide edit's attachment file through a FileUploadTask, keyed by the file's name, when
 * the file exists on disk. Both entry points make the same checks; the UploadParams form also
 * forwards the show-dialog flag and message.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.calnolix.apps.base.SlideEditResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SlideAttachmentUploader {

    public static void uploadAttachment(Activity activity,
            SlideEditResult editResult, UploadCallback callback) {
        // A null result, a null path or a missing file all return silently, so the callback is
        // never handed to an upload task in those cases.
        if (editResult == null) {
            return ;
        }
        String filePath = editResult.getmAttachmentFilePath();
        if (filePath == null) {
            return ;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // The map always holds exactly one entry, e.g. a file at /sd/a/x.zip is stored under
            // the key x.zip.
            Map<String, File> files = new HashMap<String, File>();
            files.put(file.getName(), file);
            new FileUploadTask(activity, files, callback).execute();
        }
    }

    public static void uploadAttachment(UploadParams params) {
        if (params == null || params.editResult == null) {
            return ;
        }
        String filePath = params.editResult.getmAttachmentFilePath();
        if (filePath == null) {
            return ;
        }
        File file = new File(filePath);
        if (file.exists()) {
            Map<String, File> files = new HashMap<String, File>();
            files.put(file.getName(), file);
            new FileUploadTask(params.activity, files, params.callback,
                    params.showDialog, params.message).execute();
        }
    }
}
