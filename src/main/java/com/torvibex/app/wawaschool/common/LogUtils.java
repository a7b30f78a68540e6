/*
 * Every method ends in one android.util.Log call at debug, info or error level after nulls are
 * replaced. d, debug and logDebug log at debug level, and info, log and print log at info level.
 */
package com.torvibex.app.wawaschool.common;

import android.util.Log;

/**
 * The app's log calls, in the names its files use; a null tag falls back to the app's own.
 */
public class LogUtils {
    private static final String TAG = "wawaschool";

    private static String tag(String tag) {
        return tag != null ? tag : TAG;
    }

    /**
     * A null message is written as the text null, so callers can log unset values directly.
     */
    private static String text(String msg) {
        return msg != null ? msg : "null";
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void print(String tag, String msg) {
        info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag(tag), text(msg));
    }
}
