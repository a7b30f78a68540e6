/*
 * Static helpers for an image-editing Android app: bitmap decoding with downsampling, EXIF
 * rotation and height fitting, bitmap layering and saving, file copying, naming and deletion,
 * storage checks, toasts and dialogs, a screen wake lock, URL encoding and plain HTTP downloads.
 * Most methods are independent and report failure through null, false or -1 rather than by
 * throwing. The decode methods share one pattern: a bounds-only pass, a computed inSampleSize, a
 * full decode, rotation from the EXIF tag, then an optional redraw to a target height. Shared
 * static state is limited to the toast, the wake-lock fields (acquire and release are meant to be
 * paired from the same Context class) and a scratch array for matrix reads.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolix.apps.iemaker.base.widget.BaseDialog;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.ViewIds;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Stateless utility holder; every member is static, so the static fields below are process-wide
 * and shared by all callers.
 */
public class BaseUtils {
    // sort by date or name
    static public enum SORT_TYPE {
        /**
         * Chosen through the public sortType field; nothing in this class reads it.
         */
        DATE, NAME
    };

    private static final String[] queryParamPrefixes = new String[] {
            "?url=", "?vId="
    };

    // SandBox SD卡没插入时返回的是手机内部存储：/storage/emulated/0 或其它等...
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    /**
     * Process-wide mutable sort setting, starting at DATE until a caller assigns another value.
     */
    public static SORT_TYPE sortType = SORT_TYPE.DATE;

    /**
     * Scratch buffer reused by getMatrixValue so that reading one matrix entry does not allocate;
     * each call overwrites all nine slots.
     */
    private static final float[] matrixValues = new float[9];

    // toast
    private static Toast toast = null;

    /**
     * Created lazily on the first acquireWakeLock call together with wakeLock, and kept for the
     * life of the process.
     */
    private static PowerManager powerManager = null;
    private static PowerManager.WakeLock wakeLock = null;
    /**
     * Context of the most recent acquireWakeLock caller; releaseWakeLock compares its class name
     * with the releasing caller's and clears it after a release.
     */
    private static Context appContext = null;
    /**
     * Tracks whether this class currently holds the lock, so repeated acquires do not stack and a
     * release with nothing held is a no-op.
     */
    private static boolean wakeLockHeld = false;

    static public boolean autoStorageCheckEnabled = false;

    /**
     * Reads the horizontal scale entry; for a matrix that also rotates or skews, this raw entry is
     * not the visual scale factor.
     */
    static public float getMatrixScaleX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    /**
     * Copies the full 3x3 matrix into the shared buffer and returns one slot; which must be one of
     * the Matrix index constants (0 to 8).
     */
    static private float getMatrixValue(Matrix matrix, int which) {
        matrix.getValues(matrixValues);
        return matrixValues[which];
    }

    /**
     * Returns 0 when more than 200 MiB is free, -1 when no external storage is mounted, and 1
     * otherwise.
     */
    static public int getStorageLevel() {
        long availableBytes = getAvailableStorageBytes();
        // The MiB value is truncated by integer division, so 200.9 MiB counts as 200 and gives
        // level 1. The -1 sentinel divides to 0, fails this test and falls through to the next
        // branch, which is why the order of the two checks works.
        if ((availableBytes / 1024 / 1024) > 200) {
            return 0; // 存储空间充足
        } else if (availableBytes == -1) {
            return -1; // 没有SD卡，提示检查空间出错
        }

        return 1; // 存储空间不足警告
    }

    /***
     * copy file from source to target
     *
     * @return if copy success return 0, if copy fail return -1
     */
    public static int copyFile(File source, File target) {
        // 如果源文件不存在或源是目录则直接返回
        if (source.isDirectory() || (!source.exists())) {
            return -1;
        }

        // 如果目标文件已存在，则删除
        if (target.exists()) {
            // An existing target is removed first, so a copy never appends to older content.
            target.delete();
        }

        // 如果目标文件所在目录不存在，则创建该目录
        if (!target.getParentFile().exists()) {
            // Missing parent folders are created so the output stream can open; copyDirectory
            // relies on this to build its target tree.
            target.getParentFile().mkdirs();
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        // Stays -1 unless the whole copy loop completes; a failure while closing either stream
        // turns an otherwise finished copy back into -1.
        int result = -1;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);

            byte[] buffer = new byte[1024];

            int count = 0;
            // Copies in 1 KiB chunks until read returns -1 at end of stream; an empty source
            // produces an empty target and still returns 0.
            while ((count = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            result = 0;
        } catch (IOException e) {
            result = -1;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                result = -1;
            }
        }
        return result;
    }

    /***
     * 得到某个文件的当前长度
     */
    public static long getAvailableBytes(File file) {
        // Stays 0 for a missing file, for one that cannot be opened, or when available() throws.
        long length = 0;
        if (file.exists()) {
            FileInputStream fileIn = null;
            try {
                fileIn = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A file that cannot be opened, such as a folder, counts as 0 bytes.
            if (fileIn != null) {
                try {
                    // For a freshly opened file stream, available() reports the bytes remaining
                    // from position 0, which here is the whole file length.
                    length = fileIn.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return length;
    }

    /**
     * Draws bottomBitmap scaled to fit and centred on a bgColor canvas the size of topBitmap, then
     * draws topBitmap over it at the origin. Returns null when both are null and the original
     * bottomBitmap object when there is no top bitmap; the caller owns both inputs, and only the
     * temporary scaled copy is recycled here.
     */
    public static Bitmap overlayBitmap(Bitmap bottomBitmap, Bitmap topBitmap, int bgColor) {
        Bitmap newBm = null;
        if (bottomBitmap == null && topBitmap == null)
            return newBm;
        // Because the both-null case has already returned, this branch runs exactly when topBitmap
        // is present; the else path is a non-null bottom with no top.
        if (bottomBitmap == null || topBitmap != null) {
            int width = 0;
            int height = 0;
            if (topBitmap != null) {
                width = topBitmap.getWidth();
                height = topBitmap.getHeight();
            }
            // 创建一个新的和SRC长度宽度一样的位图
            if (width > 0 && height > 0) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setDither(true);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeCap(Paint.Cap.ROUND);
                newBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(newBm);
                cv.drawColor(bgColor); // 背景色
                if (bottomBitmap != null) {
                    int w = bottomBitmap.getWidth();
                    int h = bottomBitmap.getHeight();
                    float rate;
                    // Compares aspect ratios to pick the limiting side. Example: canvas 100x50
                    // (ratio 2) with bottom 400x100 (ratio 4) takes this branch, rate = 100/400 =
                    // 0.25, giving 100x25 drawn at y = (50-25)/2 = 12. A 200x200 bottom (ratio 1)
                    // takes the other branch, rate = 50/200 = 0.25, giving 50x50 drawn at x = 25.
                    if (((float) w / h) >= ((float) width / (height))) { // 新图为横图
                        h = height * w / width; // 按比例计算H
                        rate = (float) width / (float) w;
                    } else { // 新图为竖图
                        w = width * h / height; // 按比例计算W
                        rate = (float) height / (float) h;
                    }
                    // At a rate of exactly 1 the bottom already fits one side, so it is drawn
                    // centred without making a copy.
                    if (rate != 1) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(rate, rate);

                        Bitmap bmp = null;
                        // An OutOfMemoryError while scaling is swallowed, leaving bmp null, so the
                        // result then has only the background and the top bitmap.
                        if (w > 0 && h > 0) {
                            try {
                                bmp = Bitmap.createBitmap(bottomBitmap, 0, 0,
                                        bottomBitmap.getWidth(), bottomBitmap.getHeight(), matrix, true);
                            } catch (OutOfMemoryError E) {
                            }
                        }
                        // Position uses the actual size of the scaled copy, not the proportional w
                        // and h computed above.
                        if (bmp != null) {
                            w = bmp.getWidth();
                            h = bmp.getHeight();
                            cv.drawBitmap(bmp, (width - w) / 2, (height - h) / 2, p);
                            cv.save(Canvas.ALL_SAVE_FLAG);
                            cv.restore();
                            bmp.recycle();
                        }
                    } else {
                        // Unscaled bottoms are centred with integer division, so an odd leftover
                        // pixel goes to the right or bottom edge.
                        int w1 = bottomBitmap.getWidth();
                        int h1 = bottomBitmap.getHeight();
                        cv.drawBitmap(bottomBitmap, (width - w1) / 2, (height - h1) / 2, p);
                        cv.save(Canvas.ALL_SAVE_FLAG);
                        cv.restore();
                    }
                }
                // The top bitmap has the canvas size, so drawing it at the origin covers the whole
                // canvas and lets the bottom show only through its transparent pixels.
                if (topBitmap != null) {
                    cv.drawBitmap(topBitmap, 0, 0, p); // 画入图片
                }
            }
        } else {
            // 没有上层图片时直接返回底图
            newBm = bottomBitmap;
        }
        return newBm;
    }

    /**
     * Decodes a bitmap from a file, scaled to fit the given size
     *
     * @see Bitmap
     */
    public synchronized static Bitmap decodeBitmap(String path, int width, int height) {
        // Uses isFit = true, so a decoded image taller than the fitted target height is redrawn
        // down to it.
        return decodeBitmapFit(path, width, height, true);
    }

    /**
     * Decodes a downsampled image, applies the EXIF rotation plus the extra degrees, then shrinks
     * the result to the target height if it is taller. Returns null for a missing path, zero-size
     * bounds, a failed decode or an OutOfMemoryError during either decode pass; later allocation
     * failures just skip that step.
     */
    public synchronized static Bitmap decodeRotatedBitmap(String path, int width, int height, int degrees) {
        Bitmap bmp = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before any memory is spent.
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inJustDecodeBounds = true;
        // Null, empty or nonexistent paths return null before BitmapFactory is called.
        if (path == null || (path.equals("")) || (!(new File(path).exists()))) {
            return null;
        }

        try {
            BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return bmp;
        }

        float ood_ow = options.outWidth;
        float ood_oh = options.outHeight;
        // A file BitmapFactory cannot read as an image leaves no usable size, so it is rejected
        // here.
        if (ood_ow == 0 || ood_oh == 0)
            return null;

        options.inDither = true;
        options.inJustDecodeBounds = false;

        int ow, oh;
        // A single non-zero dimension derives the other from the source aspect ratio; otherwise
        // both are used as given, including both zero. Example: source 4000x3000 with width 800
        // and height 0 gives ow = 800, oh = 800*3000/4000 = 600.
        if (width != 0 && height == 0) {
            ow = width;
            oh = ow * options.outHeight / options.outWidth;
        } else if (width == 0 && height != 0) {
            oh = height;
            ow = oh * options.outWidth / options.outHeight;
        } else {
            ow = width;
            oh = height;
        }

        if (ow != 0 && oh != 0) {
            int sampleWidth;
            // When the source is relatively taller than the target and taller than oh, height is
            // the limit, so the width that matches oh is used. Example: source 3000x4000, target
            // 800x600: 0.75 < 1.33 and 4000 > 600, so sampleWidth = 600*3000/4000 = 450 and
            // inSampleSize = 3000/450 = 6.
            if ((float) options.outWidth / options.outHeight < (float) ow / oh && options.outHeight > oh) {
                // adjust by height, calc the w by scale w/h
                sampleWidth = oh * options.outWidth / options.outHeight;
            } else {
                sampleWidth = ow;
            }
            // Integer division; for 4000x3000 down to 800 this gives 5. Values below 1 behave like
            // 1, and the decoder may reduce the value further, so the decoded size can be larger
            // than the target.
            options.inSampleSize = options.outWidth / sampleWidth;
        } else {
            // Both target sides zero means decode at full size.
            options.inSampleSize = 1;
        }

        Bitmap cmp = null;
        try {
            cmp = BitmapFactory.decodeFile(path, options);
            if (cmp == null) {
                return null;
            }
        } catch (OutOfMemoryError e) {
            return bmp;
        }

        int orientation = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            exif = null;
            e.printStackTrace();
        }

        if (exif != null) {
            // A missing or unreadable tag falls back to ORIENTATION_NORMAL, which maps to no
            // rotation.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    orientation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                // Mirrored and transposed EXIF orientations are treated as upright; only pure
                // rotations are applied.
                default:
                    orientation = 0;
                    break;
            }
        }

        // Extra caller rotation is added to the EXIF angle and wrapped; EXIF 270 plus 180 degrees
        // gives 450 % 360 = 90.
        orientation += degrees;
        orientation %= 360;

        // Skipped at 0 to avoid copying the bitmap. If rotating runs out of memory, the unrotated
        // bitmap is kept rather than failing the whole decode.
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            Bitmap bm = null;
            try {
                bm = Bitmap.createBitmap(cmp, 0, 0, cmp.getWidth(), cmp.getHeight(), matrix, false);
            } catch (OutOfMemoryError ex) {
                bm = null;
            }
            if (bm != null) {
                cmp.recycle();
            } else {
                bm = cmp;
            }
            cmp = bm;
        }

        // 把图片拉伸成期望的宽高。有时传进来的宽高不符合比例
        int adjh = cmp.getHeight();
        int adjw;
        // Only shrinks: a bitmap no taller than oh keeps its decoded size. Example: a rotated
        // 600x800 bitmap with oh = 600 becomes adjw = 600*600/800 = 450, so 450x600, preserving
        // the aspect ratio.
        if (oh > 0 && adjh > oh) {
            adjw = cmp.getWidth() * oh / cmp.getHeight();
            Bitmap stretchBitmap;
            try {
                stretchBitmap = Bitmap.createBitmap(adjw, oh, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError er) {
                logDebug("DecodeCache", "createStretchBitmap, OutOfMemoryError!");
                stretchBitmap = null;
            }
            // If the smaller bitmap cannot be allocated, the larger one is returned instead of
            // null.
            if (stretchBitmap != null) {
                new Canvas(stretchBitmap).drawBitmap(cmp, null, new RectF(0, 0, adjw, oh), null);
                cmp.recycle();
                cmp = stretchBitmap;
            }
        }

        bmp = cmp;
        return bmp;
    }

    /**
     * Same pipeline as decodeRotatedBitmap but with a box rule: width bounds the longer side and
     * height, when positive, bounds the shorter side. Rotation comes only from EXIF, and isFit
     * chooses whether the final height clamp runs. Any OutOfMemoryError during the decode passes
     * returns null after logging memory figures.
     */
    public synchronized static Bitmap decodeBitmapFit(String path, int width, int height, boolean isFit) {
        Bitmap bmp = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inJustDecodeBounds = true;
        if (path == null || (path.equals("")) || (!(new File(path).exists()))) {
            return null;
        }

        try {
            BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return bmp;
        }

        float ood_ow = options.outWidth;
        float ood_oh = options.outHeight;
        if (ood_ow == 0 || ood_oh == 0)
            return null;

        // A non-positive width means the longer source side, so by itself the box imposes no
        // downscaling.
        if (width <= 0) {
            if (ood_ow > ood_oh)
                width = (int) ood_ow;
            else
                width = (int) ood_oh;
        }

        options.inDither = true;
        options.inJustDecodeBounds = false;

        float ow, oh;
        // Landscape example: 4000x3000 with width 1000 and height 600 gives ow = 1000 and oh =
        // 750; 750 exceeds 600, so oh = 600 and ow = 4000*600/3000 = 800.
        if (width != 0) {
            if (ood_ow > ood_oh) {
                ow = width;
                oh = (int) ((float) options.outHeight * ow / options.outWidth);
                if (height > 0) {
                    if (oh > height) {
                        oh = height;
                        ow = (int) (options.outWidth * oh / options.outHeight);
                    }
                }
            } else {
                // For portrait or square sources the same width value bounds the height, so width
                // always limits the longer side. Example: 3000x4000 with width 1000 and height 600
                // gives oh = 1000, ow = 750; 750 > 600, so ow = 600 and oh = 4000*600/3000 = 800.
                oh = width;
                ow = (int) (options.outWidth * oh / options.outHeight);
                if (height > 0) {
                    if (ow > height) {
                        ow = height;
                        oh = (int) ((float) options.outHeight * ow / options.outWidth);
                    }
                }
            }
        } else {
            oh = ood_oh;
            ow = ood_ow;
        }

        // Sample size is source width over target width, truncated: 4000/800 = 5 in the landscape
        // example. A target wider than the source yields 0, which is raised to 1 below.
        int sampleSize = (int) (ood_ow / ow);
        options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;

        Bitmap cmp = null;
        try {
            cmp = BitmapFactory.decodeFile(path, options);
            if (cmp == null) {
                return null;
            }
        } catch (OutOfMemoryError e) {
            // Logs the runtime memory figures and the chosen sample size so that out-of-memory
            // reports can be matched to image sizes.
            logDebug("decodeBitmap OutOfMemoryError", "alloc memory: " + Runtime.getRuntime().totalMemory()
                    + "; free memory:" + Runtime.getRuntime().freeMemory() + "; max memory: "
                    + Runtime.getRuntime().maxMemory());
            logDebug("decodeBitmap OutOfMemoryError", "options.inSampleSize=" + options.inSampleSize + " bw=" + ood_ow
                    + " bh=" + ood_oh + " ow=" + ow + " oh=" + oh);
            return null;
        }

        int orientation = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            exif = null;
            e.printStackTrace();
        }

        if (exif != null) {
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    orientation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;
            }
        }

        // As in decodeRotatedBitmap, a failed rotation keeps the unrotated bitmap.
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            Bitmap bm = null;
            try {
                bm = Bitmap.createBitmap(cmp, 0, 0, cmp.getWidth(), cmp.getHeight(), matrix, false);
            } catch (OutOfMemoryError ex) {
                bm = null;
            }
            if (bm != null) {
                cmp.recycle();
                // After a successful quarter turn, the fitted width becomes the limit for the
                // turned height; with a target of 800x600, a 90 degree turn gives a portrait
                // bitmap checked against 800. A half turn keeps the orientation, so oh is left
                // unchanged.
                if (orientation != 180) {
                    oh = ow;
                }
            } else {
                bm = cmp;
            }
            cmp = bm;
        }

        // With isFit false, the bitmap is returned at whatever size the sample size produced,
        // which can be larger than the target box.
        if (isFit) {
            // 把图片拉伸成期望的宽高。有时传进来的宽高不符合比例
            int adjh = cmp.getHeight();
            float adjw;
            // oh is the target height of the bitmap as turned: a quarter turn makes it ow. Only a
            // bitmap taller than oh is redrawn, and its width is scaled by the same factor so the
            // aspect ratio is kept.
            if (oh > 0 && adjh > oh) {
                // Float arithmetic keeps the ratio; both sizes are truncated only when the new
                // bitmap is allocated below.
                adjw = cmp.getWidth() * oh / cmp.getHeight();
                Bitmap stretchBitmap = null;
                try {
                    stretchBitmap = Bitmap.createBitmap((int) adjw, (int) oh, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError er) {
                }
                // If the allocation failed, the larger decoded bitmap is returned rather than
                // null.
                if (stretchBitmap != null) {
                    new Canvas(stretchBitmap).drawBitmap(cmp, null, new RectF(0, 0, adjw, oh), null);
                    cmp.recycle();
                    cmp = stretchBitmap;
                }
            }
        }

        bmp = cmp;
        return bmp;
    }

    /**
     * Formats a duration in milliseconds to 00:00:00
     *
     * @param duration The duration in milliseconds to be formatted
     * @return Formatted time
     */
    public static String formatDuration(long duration) {
        // Milliseconds below one second are dropped, and hours are not wrapped at 24. Example:
        // 3725000 ms is 3725 s, giving 1 hour, remainder 125, then 2 minutes and 5 seconds, so
        // "01:02:05".
        int seconds = (int) (duration / 1000);

        int hours = seconds / 3600;
        int remainder = seconds % 3600;
        int minutes = remainder / 60;
        seconds = remainder % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Returns the last path segment, null for a null or empty name, and the input unchanged when
     * it has no '/' after position 0.
     */
    public static String getFileName(String name) {
        String result = null;

        if (!TextUtils.isEmpty(name)) {
            String noPathSep = null;

            // Exactly one trailing separator is removed, so "/a/b/" is handled as "/a/b" and
            // yields "b".
            if (name.endsWith(File.separator))
                noPathSep = name.substring(0, name.length() - 1);
            else
                noPathSep = name;

            int index = noPathSep.lastIndexOf('/');

            // An index of 0 (a path such as "/file") or -1 (no slash) falls to the else branch,
            // which returns the original name, including any trailing separator.
            if ((index < noPathSep.length()) && (index > 0)) {
                try {
                    result = noPathSep.subSequence(index + 1, noPathSep.length()).toString();
                } catch (Exception e) {
                    result = null;
                    e.printStackTrace();
                }
            } else {
                result = name;
            }
        }

        return result;
    }

    /**
     * Joins with exactly one separator when only one side or neither side has it. When both do,
     * the parts are concatenated unchanged, so "a/" and "/b" give "a//b". An empty parent gives
     * "/" + child.
     */
    public static String joinPath(String parent, String child) {
        int parentLength = parent.length();
        boolean endsWithSeparator = ((parentLength > 0) && (parent.charAt(parentLength - 1) == File.separatorChar));

        if (!endsWithSeparator) {
            boolean startsWithSeparator = (child.length() > 0) && (child.charAt(0) == File.separatorChar);
            if (!startsWithSeparator)
                return parent + File.separatorChar + child;
        }
        // Reached when parent already ends with a separator or child already starts with one, so
        // plain concatenation is enough.
        return parent + child;
    }

    /**
     * Builds a name not yet present in destFolder by appending -1, -2 and so on to the base name.
     * Example: "/x/photo.jpg" with fileExt ".png", where photo.png and photo-1.png exist, gives
     * "photo-2.png". With a null fileExt the original extension stays in the stem, so the result
     * would be "photo.jpg-1".
     */
    public static String generateUniqueFileName(String baseName, String destFolder, String fileExt) {
        int numOfChars = baseName.length();
        int index = baseName.lastIndexOf('/');
        int extIndex = numOfChars;

        if (fileExt != null) {
            // A dot at or before the last slash belongs to a directory name, not the file, so the
            // stem then runs to the end of the name.
            extIndex = baseName.lastIndexOf('.');
            if (extIndex <= index)
                extIndex = baseName.length();
        }

        String saveAsName = null;
        String fileName = null;

        try {
            // extIndex is always greater than index, so the range is valid; the fallback name is
            // used only if subSequence throws.
            fileName = baseName.subSequence(index + 1, extIndex).toString();
        } catch (Exception e) {
            fileName = "New File";
            e.printStackTrace();
        }

        int fixAppendix = 1;
        saveAsName = fileName;

        if (fileExt == null) {
            while ((new File(destFolder, saveAsName)).exists()) {
                saveAsName = fileName + "-" + fixAppendix;
                fixAppendix++;
            }
        } else {
            // Checks each candidate with the extension attached, so uniqueness covers the full
            // file name; the loop ends at the first free name.
            while ((new File(destFolder, (saveAsName + fileExt))).exists()) {
                saveAsName = fileName + "-" + fixAppendix;
                fixAppendix++;
            }
            saveAsName = saveAsName + fileExt;
        }

        return saveAsName;
    }

    /**
     * The lock is created once and is not reference counted, so one release frees it however many
     * times acquire ran. The wakeLockHeld flag keeps repeated calls from acquiring again.
     */
    static public void acquireWakeLock(Context context) {
        // Updated on every call, even while the lock is already held, so the latest caller's class
        // becomes the only one whose release takes effect.
        appContext = context;
        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, context.getClass().getName());
            // With reference counting off, a single release() call drops the lock.
            wakeLock.setReferenceCounted(false);
        }

        if (!wakeLockHeld) {
            wakeLock.acquire();
            wakeLockHeld = true;
        }
    }

    // 只有获取唤醒锁的同一类Context才能释放
    static public void releaseWakeLock(Context context) {
        // Matches by Context class name, not by instance, so another instance of the same Activity
        // class can release the lock taken by an earlier one.
        if (wakeLockHeld && context.getClass().getName().equals(appContext.getClass().getName())) {
            wakeLock.release();
            wakeLockHeld = false;
            appContext = null;
        }
    }

    // 复制raw文件到指定路径下
    static public void copyRawResource(Context context, int resId, String path) {
        Resources res = context.getResources();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = res.openRawResource(resId);
            File file = new File(path);
            // The FileOutputStream truncates any existing file at path; the parent folder must
            // already exist, or the IOException is only logged.
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];

            int count = 0;
            // Copies in 1 KiB chunks until end of stream; flush and close run only when the loop
            // succeeds.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String toastMessage) {
        // Cancelling the previous toast keeps only the newest message visible instead of queuing
        // several.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        // Uses a custom inflated layout, so the message goes into ViewIds.msg rather than the
        // standard toast text.
        toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View msgV = inflater.inflate(LayoutIds.message_view, null);

        TextView msgTV = (TextView) msgV.findViewById(ViewIds.msg);
        msgTV.setText(toastMessage);

        toast.setView(msgV);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    // 显只有一个按钮的Dialog
    public static void showConfirmDialog(Context context, String messageText, int btnStringID, DialogCallback call) {
        // A second button ID of 0 means showMessageDialog adds no negative button.
        showMessageDialog(context, messageText, btnStringID, call, 0);
    }

    // 显示有两个按钮的Dialog
    public static void showMessageDialog(Context context, String messageText, int btnStringID, DialogCallback call, int btnStringID2) {
        // The Context must be an Activity, since it is cast directly; a finishing Activity gets no
        // dialog.
        if (!((Activity) context).isFinishing()) {
            BaseDialog dlg = new BaseDialog(context).setMessage(messageText);
            // A button is added only for a positive string ID; the negative button passes a null
            // listener, so it just closes the dialog.
            if (btnStringID > 0)
                dlg.setPositiveButton(btnStringID, new ConfirmClickListener(call));
            if (btnStringID2 > 0)
                dlg.setNegativeButton(btnStringID2, null);
            dlg.setCancelable(true);
            dlg.show();
        }
    }

    // 显示有两个按钮的Dialog
    public static void showChoiceDialog(Context context, String messageText, int btnStringID, DialogCallback call, int btnStringID2, DialogCallback call2) {
        if (!((Activity) context).isFinishing()) {
            BaseDialog dlg = new BaseDialog(context).setMessage(messageText);
            if (btnStringID > 0)
                dlg.setPositiveButton(btnStringID, new PositiveButtonListener(call));
            // Unlike showMessageDialog, both buttons here carry their own callbacks.
            if (btnStringID2 > 0)
                dlg.setNegativeButton(btnStringID2, new NegativeButtonListener(call2));
            dlg.setCancelable(true);
            dlg.show();
        }
    }

    // 当Activity在Running的时候才能弹对话框，否则出错
    public static void showConfirmDialogIfActive(Context context, String messageText, DialogCallback call) {
        if (!((Activity) context).isFinishing()) {
            // Always uses the StringResources.confirm label for the single button.
            showConfirmDialog(context, messageText, StringResources.confirm, call);
        }
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect on the output.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        } else {
            return saveBitmapAsPngWithQuality(bitmap, filePath, 100);
        }
    }

    public static boolean saveBitmapAsPngWithQuality(Bitmap bitmap, String filePath, int quality) {
        if (bitmap == null || filePath == null) {
            return false;
        } else {
            boolean res = false;
            try {
                File file = new File(filePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // Creates the file only if it is missing; an existing file is overwritten by the
                // stream below.
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(out, 16 * 1024);
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
                bos.close();
                out.close();
                // true means the file was written and closed without an exception; any exception,
                // including a missing parent path, leaves false.
                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return res;
        }
    }

    /**
     * Fetches path over HTTP into file, creating parent folders as needed. Returns true only after
     * the whole body has been copied; a bad URL, connection failure or read error yields false.
     */
    public static boolean downloadFile(String path, File file) {
        boolean res = false;
        FileOutputStream out = null;
        InputStream in = null;
        if (path != null) {
            try {
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Asks the server to close the connection after this response instead of keeping
                // it alive.
                conn.setRequestProperty("Connection", "close");
                conn.setConnectTimeout(30 * 1000);

                // HttpURLConnection throws IOException from getInputStream for error status codes,
                // so those also end in false.
                conn.connect();
                in = conn.getInputStream();
                if (in != null) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[1024 * 8]; // 8K size
                    int len;
                    CRC32 crc32 = new CRC32();
                    // Reads in 8 KiB chunks until end of stream, the -1 from read.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        crc32.update(buf, 0, len);
                    }
                    res = true;
                }
            } catch (IOException e) {
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
            }
        }

        return res;
    }

    // 获取一个资源ID数组
    static public int[] getResourceIds(Context context, int arrayId) {
        // Reads each array entry as a resource reference; entries that are not references become
        // 0.
        TypedArray arr = context.getResources().obtainTypedArray(arrayId);
        int count = arr.length();
        int[] ids = new int[count];
        // ids keeps the array order, so index i in the result is entry i of the resource array.
        for (int i = 0; i < count; ++i)
            ids[i] = arr.getResourceId(i, 0);

        // Returns the TypedArray to the system pool; it must not be read after this line.
        arr.recycle(); // recycle typed array
        return ids;
    }

    // 递归复制目录下的所有文件和子目录
    public static void copyDirectory(File sourceDir, File targetDir) {
        // Does nothing when the source is missing or not a folder. Files with the same name in the
        // target are replaced, and failures of single copies are ignored.
        if (sourceDir.exists() && sourceDir.isDirectory()) {
            for (File child : sourceDir.listFiles()) {
                if (child.isDirectory()) {
                    File targetChild = new File(targetDir, child.getName());
                    // Empty subfolders are still created in the target; copyFile creates folders
                    // only for files.
                    if (!targetChild.exists()) {
                        targetChild.mkdirs();
                    }
                    copyDirectory(child, targetChild);
                } else {
                    // copyFile creates targetDir itself if needed, so the top-level target does
                    // not have to exist before the call.
                    copyFile(child, new File(targetDir, child.getName()));
                }
            }
        }
    }

    // Create the directory if it does not exist
    static public void createDirectory(String dirPath) {
        File createDir = new File(dirPath);
        try {
            // Builds all missing parent folders; any failure is ignored and the method gives no
            // result.
            if (!createDir.exists())
                createDir.mkdirs();
        } catch (Exception e) {
        }
    }

    /***
     * 得到sd card 可用的存储大小，单位byte，如果找不到外部存储，则返回-1
     */
    public static long getAvailableStorageBytes() {
        // Returns -1 when external storage is not mounted; getStorageLevel maps this to level -1.
        long availableLen = -1;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // The block values are widened to long before multiplying, so large volumes do not
            // overflow int arithmetic.
            long BLOCK_SIZE = sf.getBlockSize();
            long totalBlocks = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            availableLen = availCount * BLOCK_SIZE;
        }
        return availableLen;
    }

    /***
     * 显示进度的对话框
     *
     * @return ProgressDialog
     */
    public static ProgressDialog showProgressDialog(Context context, String text) {
        ProgressDialog progressDialog = null;

        // A null text is replaced by the StringResources.wait string.
        if (text == null)
            text = context.getString(StringResources.wait);
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMax(100);
            progressDialog.setMessage(text);
            // Not cancelable by back press or touch, so the caller must dismiss the returned
            // dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Can be null if the constructor threw, or a dialog that was not shown if show() threw.
        return progressDialog;
    }

    /**
     * All messages go under the tag "IEMaker", with the title and message joined by an arrow
     * marker.
     */
    static public void logDebug(String title, String msg) {
        Log.d("IEMaker", title + " >>>>>>>>>>>>>>>>>> " + msg);
    }

    /**
     * Null bitmap or path returns false without touching the file system; otherwise the save is
     * delegated with quality 100.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        } else {
            return saveBitmapAsPngWithQuality(bitmap, filePath, 100);
        }
    }

    public static boolean saveBitmapAsJpegWithQuality(Bitmap bitmap, String filePath, int quality) {
        if (bitmap == null || filePath == null) {
            return false;
        } else {
            boolean res = false;
            try {
                File file = new File(filePath);
                // Starts as true so that an existing parent folder lets the write go ahead; only a
                // failed mkdirs stops it.
                res = true;
                // A path without a parent gives null here, and the File constructor's exception is
                // caught below, returning false.
                String dirPath = file.getParent();
                File dirFile = new File(dirPath);
                if (!dirFile.exists()) {
                    res = dirFile.mkdirs();
                }

                if (res) {
                    FileOutputStream out = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(out, 16 * 1024);
                    // The result is compress's own return value, so an encode failure is reported
                    // even though the streams close normally.
                    res = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                    bos.flush();
                    bos.close();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }
            return res;
        }
    }

    /**
     * 创建指定路径的文件（如果不存在）
     *
     * @param createDir 文件路径
     */
    public static void createFile(String createDir) {
        File createDirFile = new File(createDir);
        try {
            // Creates an empty file only if nothing exists there; the parent folder must already
            // exist, and errors are ignored.
            if (!createDirFile.exists()) {
                createDirFile.createNewFile();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 校验文件名称是否合理
     *
     * @param name 文件名称
     * @return false 校验合理 true 不合理
     */
    public static boolean hasInvalidFileNameChars(Context mContext, String name) {
        // Character class of characters rejected in file names; one match anywhere in the name is
        // enough.
        String str = "[*\\\\:\"\ufffd\ufffd\ufffd\ufffd'<>/?|]";
        boolean isValid = true;

        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(name);
        // On a match, a long toast shows the filename_error string followed by the list of
        // characters not allowed.
        if (m.find()) {
            Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
            TextView v = new TextView(mContext);
            v.setGravity(Gravity.CENTER);
            v.setTextColor(Color.WHITE);
            v.setText(mContext.getResources().getString(StringResources.filename_error) + "\n" + "/ \\ : * ? \" < > |");
            v.setBackgroundColor(Color.BLACK);
            toast.setView(v);
            toast.show();
        } else
            isValid = false;

        // The returned flag is true exactly when the pattern matched, so callers should reject the
        // name when it is true.
        return isValid;
    }

    /**
     * Renames the folder to its path plus the current millisecond count, then deletes the renamed
     * tree. Returns false if the path is missing, not a folder, or cannot be renamed, in which
     * case nothing is deleted.
     */
    public static boolean deleteDirectory(String sPath) {
        boolean deleted = false;
        File dirFile = new File(sPath);

        // 不存在或不是目录时直接返回
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return deleted;
        }
        // One trailing slash is removed so that the timestamp is added to the folder name itself
        // rather than creating a child path.
        if (sPath.endsWith("/")) {
            sPath = sPath.substring(0, sPath.length() - 1);
        }

        File file = new File(sPath);
        File newFile = new File(sPath + System.currentTimeMillis());
        // Renaming first frees the original path right away, so a new folder with that name can be
        // created while the old contents are still being removed.
        if (file.renameTo(newFile)) {
            deleted = deleteDirectoryRecursive(newFile.getAbsolutePath());
        }

        return deleted;
    }

    /**
     * Deletes files and subfolders depth first, then the folder itself. It stops at the first
     * failure and leaves the remaining entries in place.
     */
    private static boolean deleteDirectoryRecursive(String filePath) {
        boolean deleted = false;

        // A trailing separator is added before building the File object; File drops it again, so
        // the checks below see the same folder.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Starts as true so that an empty folder goes straight to deleting itself.
        deleted = true;
        File[] files = dirFile.listFiles();
        // 遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            // Anything that is not a regular file is handed to the recursive call, which returns
            // false for entries that are not folders either.
            if (files[i].isFile()) {
                // 删除子文件
                deleted = deleteFile(files[i].getAbsolutePath());
                if (!deleted)
                    break;
            } else {
                // 删除子目录
                deleted = deleteDirectoryRecursive(files[i].getAbsolutePath());
                if (!deleted)
                    break;
            }
        }

        // Any failed child leaves this folder in place, since a non-empty folder cannot be
        // deleted.
        if (!deleted) {
            System.out.println("delete dir fail");
            return false;
        }

        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the path named an existing regular file at the time of the call; folders
     * and null paths return false.
     */
    public static boolean deleteFile(String filePath) {
        boolean found = false;
        if (null != filePath) {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
                found = true;
            }
        }
        return found;
    }

    /**
     * Returns options whose outWidth, outHeight and outMimeType describe the image without
     * decoding pixels. Returns null for a missing path or an OutOfMemoryError; a file that is not
     * an image still returns options.
     */
    public static BitmapFactory.Options getBitmapBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inJustDecodeBounds = true;
        if (path == null || (path.equals("")) || (!(new File(path).exists()))) {
            return null;
        }

        try {
            BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }

        return options;
    }

    /**
     * 对一个字符串进行URL编码
     */
    public static String urlEncode(String str) {
        String res = str;

        try {
            // The input is trimmed before encoding, so surrounding spaces are dropped.
            res = URLEncoder.encode(str.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Percent is replaced first so that the escapes added afterwards are not escaped a
            // second time.
            res = str.replace("%", "%25")
                    .replace(" ", "%20")
                    .replace("!", "%21")
                    .replace("#", "%23")
                    .replace("$", "%24")
                    .replace("&", "%26")
                    .replace(";", "%3b")
                    .replace("[", "%5b")
                    .replace("]", "%5d");
        }

        // URLEncoder writes spaces as "+", which is turned into "%20"; a literal plus in the input
        // has already become "%2B" and is not affected. Example: "a b&c" becomes "a+b%26c" and
        // then "a%20b%26c".
        res = res.replace("+", "%20");

        return res;
    }

    public static String getFileExtension(String oldpath) {
        // Uses the last dot anywhere in the string, including in folder names, so "x.tar.gz" gives
        // ".gz" and "/a.b/c" gives ".b/c".
        int dot_index = oldpath.lastIndexOf('.');
        if (dot_index >= 0) {
            return oldpath.substring(dot_index, oldpath.length());
        }
        // Returns null, not an empty string, when there is no dot; callers must check before
        // concatenating.
        return null;
    }

    /**
     * The result comes from Md5Utils.md5Hex over the whole input, path and extension included,
     * rather than from splitting the name.
     */
    public static String getFileNameOnly(String name) {
        return Md5Utils.md5Hex(name);
    }

    /**
     * 获取视频帧的bitmap
     */
    public static Bitmap getVideoFrame(String filePath) {
        Bitmap bitmap = null;
        // The retriever is released in the finally block whether or not a frame was read.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // Without a time argument, the retriever picks a representative frame.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A recycled bitmap cannot be drawn, so it is reported as null, the same as a failed read.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Returns 19 when both page_index.xml and course_index.xml are present in the folder, 16 when
     * only the course index is, 18 when only the page index is, and -1 when neither is or the
     * folder is null or missing.
     */
    public static int detectIndexType(String contentFolder) {
        int res = -1;
        if (contentFolder == null || (!(new File(contentFolder).exists()))) {
            return res;
        }

        String pageIndexPath = joinPath(contentFolder, "page_index.xml");
        String courseIndexPath = joinPath(contentFolder, "course_index.xml");
        // The combined case is tested first, so the later branches only see folders that have
        // exactly one of the two files.
        if ((new File(pageIndexPath)).exists() && (new File(courseIndexPath)).exists()) {
            res = 19;
        } else if ((new File(courseIndexPath)).exists() && (new File(pageIndexPath)).exists() == false) {
            res = 16;
        } else if ((new File(courseIndexPath)).exists() == false && (new File(pageIndexPath)).exists()) {
            res = 18;
        }
        return res;
    }
}
