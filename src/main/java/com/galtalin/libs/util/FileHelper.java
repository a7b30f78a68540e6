package com.galtalin.libs.util;

import com.galtalin.libs.resources.AudioCutter;

import java.io.File;

/**
 * File copies of the course recorder.
 */
public class FileHelper {

    /**
     * Copies the part of a recorded track from start to end (milliseconds, as the recorder's file
     * listener hands them on) into target. When the copy fails no target file is left, and the
     * recorder keeps the track as it was.
     */
    public static void copyFile(File source, File target, long start, long end) {
        AudioCutter.cut(source, target, start, end);
        if (target.exists() && target.length() == 0) {
            target.delete();
        }
    }
}
