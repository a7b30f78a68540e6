/*
 * Stand-in for the umeng update service. A check asks the update server (on this machine, the
 * stand-in school server at update.example) for the latest release and compares its version with
 * the app's: a newer one is reported with status 0, the same or an older one with status 1, a
 * failed check with status 3. A download fetches the release file into the app's cache folder
 * and ends with result 1 and the file, or 0 and no file. Installing is the device's work: the
 * stand-in leaves the file where it is. Listeners are called on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {
    static final String CHECK_URL = "http://update.example/update/check";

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
        final UmengUpdateListener listener = updateListener;
        final String appVersion = versionOf(context);
        new Thread(new Runnable() {
            public void run() {
                int status = 3;
                UpdateResponse response = null;
                try {
                    response = JSON.parseObject(new String(fetch(CHECK_URL, null), "UTF-8"), UpdateResponse.class);
                    status = response != null && response.version != null
                            && compareVersions(response.version, appVersion) > 0 ? 0 : 1;
                } catch (IOException | RuntimeException e) {
                    response = null;
                }
                final int result = status;
                final UpdateResponse info = result == 0 ? response : null;
                main().post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onUpdateReturned(result, info);
                        }
                    }
                });
            }
        }, "update-check").start();
    }

    public static void startDownload(Context context, final UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        final File folder = new File(context.getCacheDir(), "update");
        if (listener != null) {
            listener.OnDownloadStart();
        }
        new Thread(new Runnable() {
            public void run() {
                File file = null;
                try {
                    if (response != null && response.path != null) {
                        folder.mkdirs();
                        File target = new File(folder, new File(new URL(response.path).getPath()).getName());
                        try (OutputStream out = new FileOutputStream(target)) {
                            out.write(fetch(response.path, listener));
                        }
                        file = target;
                    }
                } catch (IOException e) {
                    file = null;
                }
                final String path = file != null ? file.getPath() : null;
                main().post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.OnDownloadEnd(path != null ? 1 : 0, path);
                        }
                    }
                });
            }
        }).start();
    }

    public static void startInstall(Context context, File file) {
    }

    /** Compares dotted versions part by part as numbers; a trailing letter (the forced-update mark) is left out. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static String versionOf(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "0";
        }
    }

    /** The body at the url; progress in percent goes to the listener when one is given. */
    private static byte[] fetch(String url, final UmengDownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long length = conn.getContentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                if (listener != null && length > 0) {
                    final int progress = (int) (out.size() * 100 / length);
                    main().post(new Runnable() {
                        public void run() {
                            listener.OnDownloadUpdate(progress);
                        }
                    });
                }
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
