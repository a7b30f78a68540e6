package com.torvibex.app.wawaschool.common;

import android.graphics.Bitmap;

/**
 * Pictures from files, decoded no larger than asked (0: no bound on that side), and saved as JPEG.
 */
public class BitmapLoader {

    public static Bitmap decodeBitmap(String path, int width, int height, int degrees) {
        return FileUtils.loadBitmap(path, width, height, degrees);
    }

    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        return FileUtils.loadBitmap(path, width, height, 0);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return FileUtils.loadBitmap(path, width, height, 0);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return FileUtils.saveBitmap(bitmap, path);
    }
}
