/*
 * Downloads a remote slide file on a background thread into the download directory and then opens
 * it in the slide editor. doInBackground fetches the file to the path from
 * SlideLauncher.buildChwCachePath. onPostExecute checks that the returned path exists, reports a
 * DownloadResult to the callback and launches the editor. onCancelled removes the partly written
 * file. The callback is the CacheDownloadCallback built by prepareDownload, which stores a
 * successful download so that the next request can reuse it.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.imageloader.Md5Util;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;

import java.io.File;

class DownloadTask extends AsyncTask {
    String cacheKey = null;
    Activity activity = null;
    ShareParams shareParams = null;
    CollectParams collectParams = null;
    boolean editable = false;
    ResultCallback callback;

    public DownloadTask(Activity activity, String cacheKey, ShareParams shareParams,
                        CollectParams collectParams, boolean editable, ResultCallback callback) {
        // The key is normalized once here. The cache path, the download URL and the cleanup path
        // in onCancelled are all derived from this same string, so they agree.
        this.cacheKey = FileUrlUtils.toFileUrl(cacheKey);
        this.activity = activity;
        this.shareParams = shareParams;
        this.collectParams = collectParams;
        this.editable = editable;
        this.callback = callback;
    }

    protected String downloadFile(Void... params) {
        String path = SlideLauncher.buildChwCachePath(cacheKey);
        return FileApi.getFile(FileUrlUtils.toFileUrl(cacheKey), path, true);
    }

    protected void handleDownloadResult(String result) {
        super.onPostExecute(result);
        boolean ret = false;
        DownloadResult downloadResult = new DownloadResult();
        // An empty result, or a path whose file is missing, counts as a failure and falls through
        // to the callback below with success set to false.
        if (!TextUtils.isEmpty(result)) {
            File file = new File(result);
            if (file.exists()) {
                if (callback != null) {
                    // The path and size are recorded so that tryUseCachedFile can later compare
                    // the cached file's length with this size before reusing it.
                    downloadResult.downloadInfo.setPath(result);
                    downloadResult.downloadInfo.setFileSize(file.length());
                    downloadResult.success = true;
                    callback.onResult(downloadResult);
                }

                // The editor opens even when there is no callback, as long as the file exists.
                SlideLauncher.openSlideEditor(activity, result, shareParams, collectParams, editable);
                ret = true;
            }
        }
        if (!ret && callback != null) {
            downloadResult.success = false;
            callback.onResult(downloadResult);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return downloadFile((Void[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        String md5 = Md5Util.toHashString(cacheKey);
        // This is the same path buildChwCachePath produces for this key, so the partly written
        // file is the one removed.
        String chwName = StorageConstants.downloadDir + (md5 + ".chw");
        File file = new File(chwName);
        if (file.exists()) {
            file.delete();
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDownloadResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
