/*
 * Downloads a course's index files and media into a per-course cache directory and records where
 * each resource was stored. loadCourseIndex or loadPageIndex must run first, because they set
 * courseRootPath, from which every resource URL is built, and courseDir, where the files are
 * written. DownloadRunnable or CacheFileRunnable fetches each index file on a new thread and
 * reports back through the shared Handler. Media goes through cacheResource, which fills the
 * pagePaths map read by getPagePath. At most one section task and one page task are kept; the
 * download methods create them or reuse them.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.resources2.StringResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class CourseDownloader {

    public final static int invalidCourse = StringResources.invalid_course;
    /**
     * Connect timeout in milliseconds (30 seconds), passed to HttpURLConnection.setConnectTimeout
     * in downloadFile.
     */
    public final int connectTimeout = 30000;
    public final String contentLengthHeader = "Content-Length";
    private final String onlineDir = "/online/";
    private final String onlineTag = "Online";
    Context context = null;
    /**
     * Handler that the download runnables post their results to, so listener callbacks run on the
     * handler's thread rather than on the download thread.
     */
    Handler handler = null;

    /**
     * Local file path of the downloaded course index; set by loadCourseIndex and read by
     * DownloadRunnable on its worker thread.
     */
    String courseIndexPath;
    /**
     * Local file path of the downloaded page index; set by loadPageIndex.
     */
    String pageIndexPath;
    ErrorCallback listener = null;
    PlaybackCallback sectionListener = null;
    /**
     * Server root of the course without a trailing separator; null until loadCourseIndex or
     * loadPageIndex sets it.
     */
    private String courseRootPath = null;
    /**
     * Cache root; after the constructor it always ends with a file separator.
     */
    private String cacheDir = null;
    /**
     * Per-course cache directory: cacheDir plus the file-name part of the first root path loaded.
     * Later loads with another root keep this first value.
     */
    String courseDir = null;
    private String query;
    /**
     * Maps each resource src to its cached file path or to the marker "CacheError". It is created
     * lazily inside the synchronized cacheResource, and it is volatile so that getPagePath on
     * another thread sees it.
     */
    private volatile Map<String, String> pagePaths = null;
    // caching sections info
    ArrayList<SectionData> sections = null;
    CacheSectionTask sectionTask = null;
    // caching pages info
    ProgressCallback pageIndexListener = null;
    ArrayList<PageInfo> pages = null;
    CachePageTask pageTask = null;
    // caching course info
    PathResultCallback courseIndexListener;

    public CourseDownloader(Context context, Handler handler,
                            ErrorCallback listener, String path, String query) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        cacheDir = path;
        this.query = query;

        // A null or empty path falls back to external storage, then the package name, then
        // "/online/".
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = new StringBuilder(Environment.getExternalStorageDirectory()
                    .toString()).append(File.separator)
                    .append(context.getPackageName()).append(onlineDir).toString();
        }
        // A trailing separator is added so that courseDir can be built by plain appending; for
        // example "/sdcard/cache" becomes "/sdcard/cache/".
        if (!cacheDir.endsWith(File.separator))
            cacheDir = new StringBuilder(cacheDir).append(File.separator).toString();
    }

    /**
     * Streams urlPath into file, creating missing parent directories first. Returns false for a
     * null URL, a null stream or any IOException. A file written before an IOException is
     * deleted.
     */
    boolean downloadFile(String urlPath, File file) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        boolean rtn = false;

        try {
            if (urlPath != null) {
                URL url = new URL(urlPath);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // Asks the server to close the connection after the response instead of keeping it
                // alive.
                connection.setRequestProperty("Connection", "close");
                connection.setConnectTimeout(connectTimeout);
                connection.connect();

                inputStream = connection.getInputStream();
                if (inputStream != null) {
                    // Parent directories are created only after a stream has opened, so a failed
                    // connection leaves no empty directories behind.
                    if (!file.getParentFile().exists()) {
                        boolean b = file.getParentFile().mkdirs();
                        BaseUtils.logDebug("downloadByUrl", "rtn = " + b);
                    }
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len = 0;
                    CRC32 crc = new CRC32();
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while (true) {
                        len = inputStream.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fileOutputStream.write(buf, 0, len);
                        crc.update(buf, 0, len);
                        buf = new byte[8192];
                    }
                    rtn = true;
                }
            }
        } catch (IOException e) {
            file.delete();
            return false;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        return rtn;
    }

    synchronized boolean cacheResource(String src, boolean isPdf) {
        boolean rtn = true;
        if (TextUtils.isEmpty(src)) {
            return rtn;
        }
        String urlPath = null;
        if (isPdf) {
            urlPath = new StringBuilder(String.valueOf(courseRootPath)).append("/Pdf/")
                    .append(BaseUtils.urlEncode(src)).toString();
        } else {
            urlPath = BaseUtils.joinPath(courseRootPath,
                    BaseUtils.urlEncode(src));
        }

        if (!TextUtils.isEmpty(query)) {
            urlPath = new StringBuilder(String.valueOf(urlPath)).append("?").append(query)
                    .toString();
        }
        // The local name is derived by BaseUtils.getFileNameOnly from the final URL, after any
        // query has been appended.
        String filename = BaseUtils.getFileNameOnly(urlPath);
        File destinationFile = new File(courseDir, filename);
        if (pagePaths == null) {
            pagePaths = Collections.synchronizedMap(new HashMap<String, String>());
        }
        // An existing file counts as cached without any size or content check, so a file left by
        // an earlier run is reused as it is.
        rtn = destinationFile.exists();
        if (!rtn) {
            rtn = downloadFile(urlPath, destinationFile);
            if (rtn) {
                pagePaths.put(src, destinationFile.getPath());
            } else {
                // A failure is stored under a marker value rather than left absent, so getPagePath
                // can tell a failed resource from one not yet tried.
                pagePaths.put(src, "CacheError");
            }
        } else {
            pagePaths.put(src, destinationFile.getPath());
        }
        return rtn;
    }

    /**
     * Returns null before anything is cached or for an src never seen, the local file path on
     * success, or "CacheError" after a failed download.
     */
    public String getPagePath(String src) {
        return pagePaths != null ? pagePaths.get(src) : null;
    }

    /**
     * Reuses a live section task by seeking it to index. A missing or cancelled task is replaced
     * by a new one started at index.
     */
    public void downloadSection(int index) {
        if (sectionTask != null && !sectionTask.isCancelled()) {
            sectionTask.seekTo(index);
        } else {
            sectionTask = new CacheSectionTask(this, index);
            sectionTask.execute();
        }
    }

    /**
     * directly matters only when a new task is created; a live task just seeks to the new range.
     */
    public void downloadPageRange(int startIndex, int endIndex, boolean directly) {
        if (pageTask != null && !pageTask.isCancelled()) {
            pageTask.seekTo(startIndex, endIndex);
        } else {
            pageTask = new CachePageTask(this, startIndex, endIndex, directly);
            pageTask.execute();
        }
    }

    /**
     * Downloads the course index XML file on a background thread, replacing
     * any previously cached copy.
     *
     * @param rootPath course root path
     * @param listener course index listener
     */
    public void loadCourseIndex(String rootPath, PathResultCallback listener) {
        // Does nothing when rootPath is empty or listener is null.
        if (!TextUtils.isEmpty(rootPath) && listener != null) {
            this.courseRootPath = rootPath;
            if (this.courseRootPath.endsWith(File.separator))
                this.courseRootPath = this.courseRootPath.substring(0,
                        this.courseRootPath.length() - 1);
            courseIndexListener = listener;
            // The first load call fixes courseDir; later calls reuse it whatever their rootPath.
            if (courseDir == null)
                courseDir = new StringBuilder(cacheDir).append(
                        BaseUtils.getFileNameOnly(rootPath)).toString();

            String urlPath = new StringBuilder(courseRootPath)
                    .append(File.separator)
                    .append(BaseUtils.urlEncode("course_index.xml")).toString();
            courseIndexPath = new StringBuilder(courseDir)
                    .append(File.separator)
                    .append(BaseUtils.getFileNameOnly(urlPath)).toString();
            // Deleting the old copy first means DownloadRunnable's exists check can only find a
            // freshly downloaded file.
            if (new File(courseIndexPath).exists()) {
                new File(courseIndexPath).delete();
            }
            BaseUtils.createDirectory(courseDir);
            new Thread(new DownloadRunnable(this, urlPath)).start();
        }
    }

    /**
     * Downloads the page index XML file on a background thread, replacing
     * any previously cached copy.
     *
     * @param rootPath course root path
     * @param listener page index listener
     */
    public void loadPageIndex(String rootPath, ProgressCallback listener) {
        // Uses the same validation, trimming and courseDir rules as loadCourseIndex; only the file
        // name, the listener field and the runnable differ.
        if (!TextUtils.isEmpty(rootPath) && listener != null) {
            this.courseRootPath = rootPath;
            if (this.courseRootPath.endsWith(File.separator))
                this.courseRootPath = this.courseRootPath.substring(0,
                        this.courseRootPath.length() - 1);
            pageIndexListener = listener;
            if (courseDir == null)
                courseDir = new StringBuilder(cacheDir).append(
                        BaseUtils.getFileNameOnly(rootPath)).toString();

            String urlPath = new StringBuilder(courseRootPath)
                    .append(File.separator)
                    .append(BaseUtils.urlEncode("page_index.xml")).toString();
            pageIndexPath = new StringBuilder(courseDir)
                    .append(File.separator)
                    .append(BaseUtils.getFileNameOnly(urlPath)).toString();
            if (new File(pageIndexPath).exists()) {
                new File(pageIndexPath).delete();
            }
            BaseUtils.createDirectory(courseDir);
            new Thread(new CacheFileRunnable(this, urlPath)).start();
        }
    }

    /**
     * Starts a task that downloads and caches the section media files.
     *
     * @param sections section list
     * @param listener section listener
     * @return true if the task was started
     */
    public boolean downloadSections(ArrayList<SectionData> sections,
                                    PlaybackCallback listener) {
        boolean rtn = false;
        // Starts a task only when no section task object exists yet. Nothing here clears
        // sectionTask, so later calls return false even after that task is cancelled;
        // downloadSection is the method that replaces a cancelled task.
        if (sectionTask == null && sections != null && sections.size() > 0) {
            this.sections = sections;
            this.sectionListener = listener;
            sectionTask = new CacheSectionTask(this);
            sectionTask.execute();
            rtn = true;
        }
        return rtn;
    }

    /**
     * Starts a task that downloads and caches the media files by page.
     *
     * @param pages   page list
     * @param started flag passed to the page task
     * @return true if the task was started
     */
    public boolean downloadPages(ArrayList<PageInfo> pages, boolean started) {
        boolean rtn = false;
        // Follows the same one-shot rule as downloadSections: if pageTask is non-null or the list
        // is null or empty, it returns false without changing any state.
        if (pageTask == null && pages != null && pages.size() > 0) {
            this.pages = pages;
            pageTask = new CachePageTask(this, started);
            pageTask.execute();
            rtn = true;
        }
        return rtn;
    }
}
