/*
 * Fetches an attachment by key on a background thread, then opens it on completion. The local copy
 * sits in the download directory, named by the Md5Util hash of the key plus ".chw". A file already
 * on disk is reused instead of downloaded. Both completion and cancellation clear the helper's
 * reference to this task.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.os.AsyncTask;

import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.imageloader.Md5Util;

import java.io.File;

class LoadAttachmentTask extends AsyncTask {
    String attachmentKey = null;
    final EditTemplatesHelper helper;

    public LoadAttachmentTask(EditTemplatesHelper editTemplatesHelper, String str) {
        this.helper = editTemplatesHelper;
        this.attachmentKey = str;
    }

    /**
     * Returns the cached path if the file exists, otherwise whatever FileApi.getFile returns for
     * the key's file URL. For example, key k maps to downloadDir + hash(k) + ".chw".
     */
    protected String downloadAttachment(Void... params) {
        String filename = Md5Util.toHashString(this.attachmentKey);
        String localPathName = StorageConstants.downloadDir + filename + ".chw";
        if (!new File(localPathName).exists()) {
            String attachmentUrl = FileUrlUtils.toFileUrl(this.attachmentKey);
            return FileApi.getFile(attachmentUrl, localPathName);
        }
        return localPathName;
    }

    protected void openDownloadedAttachment(String path) {
        super.onPostExecute(path);
        // A null path, or a path with no file behind it, skips opening the attachment.
        if (path != null && new File(path).exists()) {
            this.helper.openSlideAttachment(path);
        }
        // Cleared on every completion so the helper can start a new task.
        this.helper.mLoadAttachmentTask = null;
    }

    @Override
    protected Object doInBackground(Object[] paramsArr) {
        return downloadAttachment((Void[]) paramsArr);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancellation also releases the helper's reference, so a later load is not blocked by a
        // stale task.
        this.helper.mLoadAttachmentTask = null;
    }

    @Override
    protected void onPostExecute(Object result) {
        openDownloadedAttachment((String) result);
    }
}
