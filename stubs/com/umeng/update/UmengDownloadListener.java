/*
 * Stand-in for the umeng update service: follows an update download (end result 1: success, with
 * the downloaded file).
 */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
