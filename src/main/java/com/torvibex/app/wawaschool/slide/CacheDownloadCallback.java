/*
 * Sits between DownloadTask and the caller's callback. A successful download is recorded in
 * DownloadChwDao so that later requests for the same URL can reuse the file. Only the success flag
 * is then passed on to the DownloadRequest's own callback.
 */
package com.torvibex.app.wawaschool.slide;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.db.DownloadChwDao;

class CacheDownloadCallback implements ResultCallback {
    private final DownloadRequest owner;

    CacheDownloadCallback(DownloadRequest request) {
        this.owner = request;
    }

    @Override
    public void onResult(Object result) {
        DownloadResult downloadResult = (DownloadResult) result;
        if ((owner.activity != null) && (downloadResult != null) && downloadResult.success) {
            // A database failure is swallowed so that the caller is still told the download
            // result.
            try {
                DownloadChwDao downloadChwDao = new DownloadChwDao(owner.activity);
                downloadChwDao.addRecentDtoWithCheckCache(downloadResult.downloadInfo);
            } catch (Exception ignored) {
            }
        }
        if (owner.callback != null) {
            owner.callback.onResult(downloadResult.success);
        }
    }
}
