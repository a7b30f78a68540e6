/*
 * Stand-in for the umeng update service. There is no update server: a check reports status 1
 * (no update), and a download starts and ends with result 0 and no file.
 */
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(1, null);
        }
    }

    public static void startDownload(Context context, UpdateResponse response) {
        if (downloadListener != null) {
            downloadListener.OnDownloadStart();
            downloadListener.OnDownloadEnd(0, null);
        }
    }

    public static void startInstall(Context context, File file) {
    }
}
