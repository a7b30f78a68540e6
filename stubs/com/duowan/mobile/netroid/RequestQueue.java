/*
 * Stand-in for the netroid HTTP library's queue (outside code that no registry serves): sends each
 * request with HttpURLConnection on a worker thread and calls its Listener on the main thread.
 */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Every request goes to the network here: there is no disk cache, so onUsedCache is never called.
 * The netroid queue, unlike this one, can answer from its cache and then calls it.
 */
public class RequestQueue {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    public RequestQueue(int threads) {
        mExecutor = Executors.newFixedThreadPool(threads);
    }

    public synchronized void start() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newFixedThreadPool(4);
        }
    }

    public synchronized void stop() {
        mExecutor.shutdown();
    }

    public synchronized <T> Request<T> add(final Request<T> request) {
        start();
        post(new Runnable() {
            public void run() {
                if (request.mListener != null) {
                    request.mListener.onPreExecute();
                }
            }
        });
        mExecutor.execute(new Runnable() {
            public void run() {
                final Response<T> response = execute(request);
                post(new Runnable() {
                    public void run() {
                        deliver(request, response);
                    }
                });
            }
        });
        return request;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private <T> void deliver(Request<T> request, Response<T> response) {
        Listener<T> listener = request.mListener;
        if (listener == null) {
            return;
        }
        if (request.isCanceled()) {
            listener.onCancel();
        } else if (response.isSuccess()) {
            listener.onSuccess(response.result);
        } else {
            listener.onError(response.error);
        }
        listener.onFinish();
    }

    private <T> Response<T> execute(final Request<T> request) {
        while (true) {
            try {
                NetworkResponse networkResponse = perform(request);
                if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
                    return Response.error(new NetroidError(networkResponse));
                }
                Response<T> response = request.parseNetworkResponse(networkResponse);
                return response != null ? response : Response.<T>error(new NetroidError("no response"));
            } catch (IOException e) {
                try {
                    request.getRetryPolicy().retry(new NetworkError(e));
                } catch (NetroidError error) {
                    return Response.error(error);
                }
                post(new Runnable() {
                    public void run() {
                        if (request.mListener != null) {
                            request.mListener.onRetry();
                        }
                    }
                });
            } catch (NetroidError e) {
                return Response.error(e);
            } catch (RuntimeException e) {
                return Response.error(new NetroidError(e));
            }
        }
    }

    /**
     * The URL with the characters that a URI may not hold (quotes, braces, spaces, non-ASCII) percent-encoded,
     * as an HTTP client sends a query such as ?j={"id":1}; escapes already present stay as they are.
     */
    static String escape(String url) throws IOException {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                out.append(String.format("%%%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    private static NetworkResponse perform(Request<?> request) throws IOException, NetroidError {
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(request.getUrl())).openConnection();
        try {
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            int method = request.getMethod();
            conn.setRequestMethod(METHODS[method < 0 || method >= METHODS.length ? 0 : method]);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null && (method == Request.Method.POST || method == Request.Method.PUT
                    || method == Request.Method.PATCH)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                data = readAll(in);
            }
            return new NetworkResponse(status, data, charsetOf(conn.getContentType()));
        } finally {
            conn.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }
}
