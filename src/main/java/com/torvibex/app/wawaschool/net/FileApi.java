/*
 * Moves files over HTTP with HttpURLConnection, blocking the calling thread: getFile downloads one
 * URL into a local file, and postFile uploads several files in one multipart request and returns
 * the server's reply as text. Both stream their data through pipe with an 8192-byte buffer. copy
 * wraps pipe so that the destination is closed as well. All members are static and no state is
 * kept between calls.
 */
package com.torvibex.app.wawaschool.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Blocking file transfers; call them off the main thread.
 */
public class FileApi {

    /**
     * Downloads url to localPath; returns localPath, or null on failure (nothing is left behind).
     */
    public static String getFile(String url, String localPath) {
        return getFile(url, localPath, false);
    }

    /**
     * As getFile(url, localPath); an existing file is kept unless overwrite is set.
     */
    public static String getFile(String url, String localPath, boolean overwrite) {
        if (url == null || localPath == null) {
            return null;
        }
        File file = new File(localPath);
        // A file already at localPath counts as success with no network access unless overwrite is
        // true.
        if (file.exists() && !overwrite) {
            return localPath;
        }
        // Bytes go to a sibling file named localPath plus .tmp, so a failed or partial transfer
        // does not touch the file at localPath.
        File temp = new File(localPath + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status but 200, such as 404 or 206, returns null before a temp file or
                // directory is made.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                if (file.getParentFile() != null) {
                    // The result of mkdirs is not checked; if the directory is still missing, the
                    // temp stream fails to open and throws FileNotFoundException, which the catch
                    // below handles.
                    file.getParentFile().mkdirs();
                }
                // copy closes both the response stream and the temp file stream, even when the
                // transfer throws.
                copy(conn.getInputStream(), new FileOutputStream(temp));
            } finally {
                // disconnect runs whether the copy succeeds, throws or the status check returns
                // early.
                conn.disconnect();
            }
            // The old file is removed first because File.renameTo does not reliably replace an
            // existing target on every platform; a false rename gives null.
            file.delete();
            return temp.renameTo(file) ? localPath : null;
        } catch (IOException e) {
            // Malformed URLs, connection errors and write errors all end here; the partial temp
            // file is deleted and null is returned.
            e.printStackTrace();
            temp.delete();
            return null;
        }
    }

    /**
     * Posts the files as multipart/form-data, each under its map key, and returns the reply text.
     */
    public static String postFile(String url, Map<String, File> files) throws IOException {
        // A random UUID gives a boundary that is very unlikely to occur inside the uploaded bytes.
        String boundary = "----" + UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // Each part opens with the boundary and names the form field after the map key
                    // and the file after its last path element, then a blank line comes before the
                    // raw bytes.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // pipe closes the file stream but leaves the request body open for the next
                    // part.
                    pipe(new FileInputStream(file), out);
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing delimiter ends the body; with a null map this is the only line sent.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            // The body must be complete and closed before getResponseCode sends the request and
            // waits for the status.
            out.close();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int status = conn.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null when there is
            // no body; the reply is then an empty string. For example, a 500 with body fail
            // returns fail.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                copy(in, reply);
            }
            return reply.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Copies in to out and closes in; out stays open. */
    private static void pipe(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of stream, and a short read writes just its n bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            pipe(in, out);
        } finally {
            out.close();
        }
    }
}
