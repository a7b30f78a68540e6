/*
 * Stand-in for the xutils HTTP helper (outside code that no registry serves): sends a form on a
 * worker thread and calls the callback on the main thread with the reply text.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils, whose send returns an HttpHandler that can cancel the request and runs
     * requests on a shared thread pool, this stub starts a new thread for each call and returns
     * that thread.
     */
    public Thread send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                       final RequestCallBack<String> callBack) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String body = params != null ? params.toFormBody() : "";
                    boolean post = method == HttpRequest.HttpMethod.POST;
                    HttpURLConnection conn = (HttpURLConnection) new URL(
                            post || body.length() == 0 ? url : url + "?" + body).openConnection();
                    conn.setRequestMethod(method.name());
                    if (post) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    final int status = conn.getResponseCode();
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    final String text = bytes.toString("UTF-8");
                    conn.disconnect();
                    mainHandler.post(new Runnable() {
                        public void run() {
                            if (status >= 200 && status < 300) {
                                callBack.onSuccess(new ResponseInfo<String>(status, text));
                            } else {
                                callBack.onFailure(new HttpException("HTTP " + status), text);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        });
        thread.start();
        return thread;
    }
}
