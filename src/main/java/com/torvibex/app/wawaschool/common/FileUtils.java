package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The folders the app keeps its files in, under one root on external storage, and the file,
 * name and dialog helpers its screens share. ROOT_PATH/ROOT_DIR have no trailing separator;
 * every other folder ends with one, so names are appended directly. Recorded courses (database
 * type 0) live under the course folder, imported and merged local courses (type 1) under the
 * local folder; the icon, cache and storage names all mean the one cache folder.
 */
public class FileUtils {
    public static final String ROOT_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/wawaschool";
    public static final String ROOT_DIR = ROOT_PATH;
    public static final String COURSE_DIR = ROOT_PATH + "/Course/";
    public static final String LOCAL_DIR = ROOT_PATH + "/Local/";
    public static final String CACHE_DIR = ROOT_PATH + "/Cache/";
    public static final String DOWNLOAD_DIR = ROOT_PATH + "/Downloads/";
    public static final String TEMP_DIR = ROOT_PATH + "/temp/";
    public static final String IMAGE_DIR = ROOT_PATH + "/Image/";
    public static final String ONLINE_DIR = ROOT_PATH + "/Online/";

    public static final String COURSE_FOLDER_PATH = COURSE_DIR;
    public static final String courseRootDirectory = COURSE_DIR;
    public static final String courseRootDir = COURSE_DIR;
    public static final String courseRootPath = COURSE_DIR;
    public static final String courseDir = COURSE_DIR;
    public static final String localRootDirectory = LOCAL_DIR;
    public static final String defaultDirectory = LOCAL_DIR;
    public static final String defaultDir = LOCAL_DIR;
    public static final String cacheDir = CACHE_DIR;
    public static final String storageDir = CACHE_DIR;
    public static final String iconFolder = CACHE_DIR;
    public static final String DOWNLOAD_FOLDER = DOWNLOAD_DIR;
    public static final String TEMP_FOLDER = TEMP_DIR;
    public static final String tempDirectory = TEMP_DIR;
    public static final String tempImageFolder = TEMP_DIR;

    /** Storage left below this counts as full. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL =
            Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static String getOnlineCachePath() {
        return ONLINE_DIR;
    }

    /** 0 when storage is mounted with room, 1 when it is full, -1 when it is not mounted. */
    public static int checkStorageState() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            return free < MIN_FREE_BYTES ? 1 : 0;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFolder(String path) {
        return createDir(path);
    }

    public static boolean makeDirs(String path) {
        return createDir(path);
    }

    public static boolean ensureDirectory(String path) {
        return createDir(path);
    }

    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    public static boolean deleteFolder(String path) {
        return deleteFile(path);
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies a file, or a folder with everything in it, to target. */
    public static boolean copyFile(File source, File target) {
        if (source.isDirectory()) {
            target.mkdirs();
            File[] children = source.listFiles();
            boolean ok = children != null;
            if (children != null) {
                for (File child : children) {
                    ok &= copyFile(child, new File(target, child.getName()));
                }
            }
            return ok;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Zips a file, or a folder's content with paths relative to it, into zipFile. */
    public static boolean zip(File source, File zipFile) {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            if (source.isDirectory()) {
                File[] children = source.listFiles();
                if (children != null) {
                    for (File child : children) {
                        zip(out, child, child.getName());
                    }
                }
            } else {
                zip(out, source, source.getName());
            }
            out.finish();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void zip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        out.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    /** The last part of a path, extension kept: "/a/b/c.pdf" gives "c.pdf", "/a/b/" gives "b". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path;
        while (trimmed.length() > 1 && trimmed.endsWith(File.separator)) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.substring(trimmed.lastIndexOf(File.separatorChar) + 1);
    }

    public static String getFolderName(String path) {
        return getFileName(path);
    }

    /** "c.pdf" gives "c"; a name without a dot, or starting with one, is kept whole. */
    public static String getFileNameWithoutExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The last part of a path without its extension. */
    public static String getFileNameOnly(String path) {
        return getFileNameWithoutExtension(getFileName(path));
    }

    public static String getFileDisplayName(String name) {
        return getFileNameOnly(name);
    }

    /** A title made fit for a file name: each illegal character becomes '_'. */
    public static String formatFileName(String name) {
        StringBuilder builder = new StringBuilder(name.trim());
        for (int i = 0; i < builder.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(builder.charAt(i)) >= 0) {
                builder.setCharAt(i, '_');
            }
        }
        return builder.toString();
    }

    /**
     * name itself when nothing by that name is in folder, else the first free "base(n)" + extension,
     * n counting from 1. extension, when given, is the part of name kept after the number.
     */
    public static String getAvailableFileName(String name, String folder, String extension) {
        if (!new File(folder, name).exists()) {
            return name;
        }
        String base = name;
        String ext = "";
        if (!TextUtils.isEmpty(extension) && name.endsWith(extension)) {
            base = name.substring(0, name.length() - extension.length());
            ext = extension;
        }
        for (int i = 1; ; i++) {
            String candidate = base + "(" + i + ")" + ext;
            if (!new File(folder, candidate).exists()) {
                return candidate;
            }
        }
    }

    public static String getUniqueFileName(String name, String folder, String extension) {
        return getAvailableFileName(name, folder, extension);
    }

    public static String getNewFileName(String name, String folder, String extension) {
        return getAvailableFileName(name, folder, extension);
    }

    public static String getUniqueName(String name, String folder, String extension) {
        return getAvailableFileName(name, folder, extension);
    }

    public static String getFileInfo(String name, String folder, String extension) {
        return getAvailableFileName(name, folder, extension);
    }

    /** A free folder name in folder for the course made from the file at path. */
    public static String generateName(String path, String folder, String extension) {
        return getAvailableFileName(getFileNameOnly(path), folder, extension);
    }

    /** True, with a toast, for an empty name or one holding a character a file name can't. */
    public static boolean isIllegalFileName(Context context, String name) {
        boolean illegal = TextUtils.isEmpty(name) || name.startsWith(".");
        for (int i = 0; !illegal && i < name.length(); i++) {
            illegal = ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0;
        }
        if (illegal && context != null) {
            ToastUtils.showToastText(context, context.getString(R.string.illegal_file_name));
        }
        return illegal;
    }

    /** A mainland mobile number: 11 digits starting with 1 and then 3 to 9. */
    public static boolean matchesPattern(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidIpAddress(String text) {
        return text != null && IP.matcher(text).matches();
    }

    /** "512B", "1.5KB", "2.0MB", "1.2GB". */
    public static String formatSize(float bytes) {
        if (bytes < 1024) {
            return (int) bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        float value = bytes / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** The size of a file, or of everything in a folder, as formatSize writes it. */
    public static String getFileSizeText(String path) {
        return formatSize(sizeOf(new File(path)));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Decodes an image, scaled down to the given width and height (0: no bound on that side)
     * keeping its shape, and turned by degrees. Null when the file can't be read.
     */
    public static Bitmap loadBitmap(String path, int width, int height, int degrees) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        float scale = 1f;
        if (width > 0) {
            scale = Math.min(scale, (float) width / options.outWidth);
        }
        if (height > 0) {
            scale = Math.min(scale, (float) height / options.outHeight);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (scale * options.inSampleSize * 2 <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, Math.round(srcWidth * scale));
        int h = Math.max(1, Math.round(srcHeight * scale));
        Matrix matrix = new Matrix();
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        if (degrees % 360 != 0) {
            matrix.postRotate(degrees);
        }
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /** As loadBitmap, also turned upright by the orientation the camera wrote in the file. */
    public static Bitmap decodeRotatedBitmap(String path, int width, int height, int degrees) {
        int exif = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                exif = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                exif = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                exif = 270;
            }
        } catch (IOException e) {
            exif = 0;
        }
        return loadBitmap(path, width, height, degrees + exif);
    }

    /** Writes bitmap as JPEG to path, making its folder. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    private static DialogInterface.OnClickListener relay(final DialogClickCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onDialogClick(dialog);
                }
            }
        };
    }

    /** A message with one OK button; callback, if any, hears the click. */
    public static AlertDialog showMessageDialog(Context context, String message,
            DialogClickCallback callback) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.ok, relay(callback)).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showMessage(Context context, String message,
            DialogClickCallback callback) {
        return showMessageDialog(context, message, callback);
    }

    public static AlertDialog showTipDialog(Context context, String message,
            DialogClickCallback callback) {
        return showMessageDialog(context, message, callback);
    }

    /** Confirm and cancel buttons; confirm tells onConfirm, cancel tells onCancel. */
    public static AlertDialog showConfirmDialog(Context context, String message,
            DialogClickCallback onConfirm, DialogClickCallback onCancel) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.confirm, relay(onConfirm))
                .setNegativeButton(R.string.cancel, relay(onCancel)).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String message,
            DialogClickCallback onConfirm) {
        return showConfirmDialog(context, message, onConfirm, null);
    }

    public static AlertDialog showDialog(Context context, String message,
            DialogClickCallback onConfirm) {
        return showConfirmDialog(context, message, onConfirm, null);
    }

    /** A spinning progress dialog that can't be cancelled by the user. */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showLoadingDialog(Context context, String message) {
        return showProgressDialog(context, message);
    }
}
