/*
 * Static helpers for image files and local storage: decoding bitmaps at a reduced size and turning
 * them upright from their EXIF orientation, laying one bitmap over another, saving JPEG or PNG,
 * copying, zipping, unzipping and deleting files and folders, building unused file names, and
 * showing dialogs and toasts. Both decode methods use two passes: a bounds-only decode reads the
 * image size, a sample factor is chosen, the real decode runs, the result is rotated, and then it
 * is stretched down to a target height. Out-of-memory errors at later steps fall back to the
 * bitmap from the step before, and at earlier steps end with null. The directory constants are
 * built once from the external storage root when the class loads.
 */
package com.calnolix.apps.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolix.apps.resources.StringRes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Holds only static members, so any state in its fields is shared by every caller in the process.
 */
public class SlideUtils
{
    /**
     * Has the single constant DATE, which is also the initial value of sortType.
     */
    public static enum SORT_TYPE
    {
        DATE
    }

    /**
     * Has the single constant GRID, which is also the initial value of viewType.
     */
    public static enum VIEW_TYPE
    {
        GRID
    }

    public static boolean sFirstFlag = false;
    public static boolean sSecondFlag = false;
    /**
     * Read once during class initialization, so a storage root that changes later is not picked up
     * by this or the derived paths.
     */
    public final static String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    public final static String appDir = externalStorageDir + "/MiniHomework";
    /**
     * Unlike appDir, this path and the two below end with "/", so a file name can be added
     * straight onto them.
     */
    public final static String importedDir = appDir + "/Imported/";
    public final static String tempDir = appDir + "/temp/";
    public final static String thumbDir = appDir + "/Thumb/";
    public static SORT_TYPE sortType = SORT_TYPE.DATE;
    public static VIEW_TYPE viewType = VIEW_TYPE.GRID;
    /**
     * Scratch buffer reused by getMatrixValue so reading a matrix entry allocates nothing; after a
     * call it holds the nine values of the last matrix read.
     */
    private final static float[] matrixValues = new float[9];

    /*
     * wake lock state
     */
    private static PowerManager powerManager = null;
    private static PowerManager.WakeLock wakeLock = null;
    private static boolean sWakeLockHeld = false;
    private static Context appContext = null;

    /**
     * For a pure scale this is the scale factor; once rotation or skew is present the entry mixes
     * them, e.g. a plain 90-degree rotation gives 0.
     */
    public static float getMatrixScaleX(Matrix m)
    {
        return getMatrixValue(m, Matrix.MSCALE_X);
    }

    private static float getMatrixValue(Matrix m, int whichValue)
    {
        // Copies all nine entries into the shared buffer, and the Matrix index constant then
        // selects one of them.
        m.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    /**
     * Returns a subsampling factor from the image size in options; -1 turns off either limit.
     * lowerBound is the smallest factor that brings the pixel count down to maxNumOfPixels or
     * less, and upperBound is the largest factor that still keeps both sides at least
     * minSideLength. Example with 4000x3000, minSideLength 80, maxNumOfPixels 8100: lowerBound =
     * ceil(sqrt(12,000,000 / 8100)) = ceil(38.5) = 39, upperBound = min(50, 37) = 37, and since 37
     * < 39 the result is 39.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // With no side limit the upper bound is fixed at 128, so when only a pixel limit is given
        // the code falls through to lowerBound.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        // When both limits can be met and a side limit was given, the larger factor upperBound
        // wins, giving the smallest image whose sides still reach minSideLength.
        if (upperBound >= lowerBound)
        {
            if ((maxNumOfPixels == -1) && (minSideLength == -1))
            {
                return 1;
            }
            else if (minSideLength != -1)
            {
                return upperBound;
            }
        }

        return lowerBound;
    }

    /**
     * Returns 0 on success and -1 on any failure, including a directory or missing source and any
     * read, write or close error.
     */
    public static int copyFile(final File src, final File dst)
    {
        if (src.isDirectory())
            return -1;

        if (!src.exists())
            return -1;

        if (dst.exists())
        {
            dst.delete();
        }

        InputStream inStream = null;
        OutputStream fileOutStream = null;
        int result = -1;

        try
        {
            inStream = new FileInputStream(src);
            fileOutStream = new FileOutputStream(dst);

            byte[] buffer = new byte[16 * 1024];

            int length = 0;
            // FileInputStream.read on a non-empty buffer blocks until it returns at least one byte
            // or -1 at end of file, so the loop ends only at end of file.
            while ((length = inStream.read(buffer)) > 0)
            {
                fileOutStream.write(buffer, 0, length);
            }

            result = 0;
        }
        catch (IOException e)
        {
            // The finally block still runs after this return and closes the streams; its own
            // change to result cannot affect the -1 already being returned.
            return -1;
        }
        finally
        {
            try
            {
                if (inStream != null)
                {
                    inStream.close();
                }

                if (fileOutStream != null)
                {
                    fileOutStream.close();
                }

            }
            catch (IOException e)
            {
                // a failed close after copying still counts as a failure
                result = -1;
            }
        }

        // 0 only when the whole copy finished and both streams closed without error.
        return result;
    }

    /** recursively zip files */
    private static int zipFileRecursive(String basePath, String fileName, ZipOutputStream zipOutput) throws IOException
    {
        // Entry names are the path relative to basePath, so the archive root is the top-level file
        // or folder itself, e.g. "album/sub/a.jpg".
        logDebug("ZipFiles", basePath + "/" + fileName);
        // -1 is the only failure code returned; I/O errors are thrown to the caller instead.
        if (zipOutput == null)
        {
            return -1;
        }

        // basePath stays the same through the recursion; only fileName grows by one level on each
        // call.
        File file = new File(basePath, fileName);

        if (file.isFile())
        {
            // Each file is written as one entry: the entry is opened, the file is streamed into it
            // in 4 KB chunks, and then the entry is closed before the input is closed.
            ZipEntry zipFileEntry = new ZipEntry(fileName);
            FileInputStream inputStream = new FileInputStream(file);

            zipOutput.putNextEntry(zipFileEntry);

            int readLength = 0;
            byte[] buffer = new byte[4096];
            while ((readLength = inputStream.read(buffer)) != -1)
            {
                zipOutput.write(buffer, 0, readLength);
            }

            zipOutput.closeEntry();
            inputStream.close();
        }
        else
        {
            String fileList[] = file.list();

            // An empty folder would produce no entries from the loop below, so it is stored as an
            // explicit entry whose name ends in a separator, letting extraction recreate it.
            if (fileList.length <= 0)
            {
                ZipEntry zipFileEntry = new ZipEntry(fileName + File.separator);
                zipOutput.putNextEntry(zipFileEntry);
                zipOutput.closeEntry();
            }

            for (int i = 0; i < fileList.length; i++)
            {
                // Goes depth-first, so all of a folder's contents are written before its next
                // sibling.
                zipFileRecursive(basePath, fileName + File.separator + fileList[i], zipOutput);
            }
        }

        return 0;
    }

    /**
     * Shows a spinner dialog that cannot be cancelled, so the caller must keep the returned dialog
     * and dismiss it itself; a null title uses the shared wait string.
     */
    public static ProgressDialog showProgressDialog(Context ctx, String title)
    {
        if (title == null)
        {
            title = ctx.getString(StringRes.wait);
        }

        ProgressDialog dlg = null;

        try
        {
            dlg = new ProgressDialog(ctx);
            dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dlg.setMax(100);
            dlg.setMessage(title);
            dlg.setCancelable(false);
            dlg.show();
        }
        catch (Exception e)
        {
            // If the constructor throws, null is returned; if only show throws, the dialog object
            // is returned but is not on screen.
            e.printStackTrace();
        }

        return dlg;
    }

    /**
     * Produces a new bitmap the size of bm: white background, underSrc scaled to fit and centred,
     * then bm drawn on top at the origin. With both inputs null it returns null; with only bm null
     * it returns underSrc itself rather than a new bitmap; a bm with zero width or height gives
     * null.
     */
    public static Bitmap combineBitmap(Bitmap underSrc, Bitmap bm)
    {
        if (underSrc == null && bm == null)
        {
            return null;
        }

        if (underSrc != null && bm == null)
        {
            return underSrc;
        }

        int width = 0, height = 0;

        if (bm != null)
        {
            width = bm.getWidth();
            height = bm.getHeight();
        }

        if (width > 0 && height > 0)
        {

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            Bitmap retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(retBitmap);

            canvas.drawColor(Color.WHITE);

            if (underSrc != null)
            {

                int tmpWidth = underSrc.getWidth();
                int tmpHeight = underSrc.getHeight();

                float scale = 1.0f;
                float ratio = (float) tmpWidth / (float) tmpHeight;
                float dstRatio = (float) width / (float) height;
                // Chooses the scale that fits underSrc inside bm's size. Example: underSrc 400x300
                // (ratio 1.33) over bm 200x200 (ratio 1): the width decides, scale = 200 / 400 =
                // 0.5, the scaled copy is 200x150 and is drawn at (0, 25). tmpWidth and tmpHeight
                // here are in source pixels and serve only the size check below.
                if (ratio >= dstRatio)
                {
                    tmpHeight = tmpWidth * height / width;
                    scale = (float) width / (float) (tmpWidth);
                }
                else
                {
                    tmpWidth = tmpHeight * width / height;
                    scale = (float) height / (float) (tmpHeight);
                }

                // At scale 1 the source is drawn directly and no scaled copy is made.
                if (scale != 1.0f)
                {
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);

                    Bitmap bmp = null;
                    if (tmpWidth > 0 && tmpHeight > 0)
                    {
                        try
                        {
                            bmp = Bitmap.createBitmap(underSrc, 0, 0, underSrc.getWidth(), underSrc.getHeight(),
                                    matrix, true);
                        }
                        catch (OutOfMemoryError e)
                        {
                            // Without memory for the scaled copy the underlay is left out, so the
                            // result is the white background with bm on top.
                            bmp = null;
                            logDebug("combineBitmap OutOfMemoryError", "w=" + tmpWidth + " h=" + tmpHeight + " s="
                                    + scale);
                        }

                        if (bmp != null)
                        {
                            tmpWidth = bmp.getWidth();
                            tmpHeight = bmp.getHeight();
                            canvas.drawBitmap(bmp, (width - tmpWidth) / 2, (height - tmpHeight) / 2, paint);
                            canvas.save(Canvas.ALL_SAVE_FLAG);
                            canvas.restore();
                            // The copy's pixels are already drawn into retBitmap, so it is
                            // released straight away.
                            bmp.recycle();
                        }
                    }

                }
                else
                {
                    tmpWidth = underSrc.getWidth();
                    tmpHeight = underSrc.getHeight();
                    canvas.drawBitmap(underSrc, (width - tmpWidth) / 2, (height - tmpHeight) / 2, paint);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();
                }
            }

            if (bm != null)
            {
                canvas.drawBitmap(bm, 0, 0, paint);
            }

            return retBitmap;
        }

        return null;
    }

    /**
     * Decodes path so that its longer side is about maxSideLength and its shorter side at most
     * minSideLength, turns it upright by EXIF, and never scales up. Being static and synchronized,
     * it shares the class lock with decodeBitmapRotated, so calls to either run one at a time. The
     * do/while(false) block lets any step break out and return whatever retBitmap holds at that
     * point.
     */
    public synchronized static Bitmap decodeBitmapScaled(String path, int maxSideLength, int minSideLength)
    {
        Bitmap retBitmap = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;//first query image size
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inDither = false;

        // The empty-path and missing-file checks come before any decode, and both return null.
        if (path == null || path.equals(""))
        {
            return null;
        }

        File file = new File(path);
        if (!file.exists())
        {
            return null;
        }

        do
        {
            opt.inJustDecodeBounds = true;

            try
            {
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
                // memory is used.
                BitmapFactory.decodeFile(path, opt);
            }
            catch (OutOfMemoryError e)
            {
                break;
            }

            float origWidth = opt.outWidth;
            float origHeight = opt.outHeight;
            // A zero dimension ends the method with a null result.
            if (origWidth == 0 || origHeight == 0)
            {
                break;
            }

            // A non-positive maxSideLength means the original longer side, so the sizing below
            // always runs.
            if (maxSideLength <= 0)
            {
                maxSideLength = (int) (origWidth > origHeight ? origWidth : origHeight);
            }

            // From the Android API about options.inDither: Bitmap options: When
            // this field is set, bitmap decoders that support dithering will
            // dither the output
            // (ignored by the PNG decoder).
            opt.inDither = true;

            // Then, compute dimensions to use for scaling
            opt.inJustDecodeBounds = false;

            // target size
            float outWidth, outHeight;

            if (maxSideLength == 0)
            {
                outWidth = origWidth;
                outHeight = origHeight;
            }
            else
            {//the longer side is of maxSideLength length
                // Example with 4000x3000, maxSideLength 1000, minSideLength 600: the width becomes
                // 1000 and the height 3000 * 1000 / 4000 = 750; since 750 > 600 the height is
                // capped to 600 and the width recomputed as 4000 * 600 / 3000 = 800.
                if (origWidth > origHeight)
                {
                    outWidth = maxSideLength;
                    outHeight = (int) (origHeight * outWidth / origWidth);
                    if (minSideLength > 0 && outHeight > minSideLength)
                    {
                        outHeight = minSideLength;
                        outWidth = (int) (origWidth * outHeight / origHeight);
                    }
                }
                else
                {
                    outHeight = maxSideLength;
                    outWidth = (int) (origWidth * outHeight / origHeight);
                    if (minSideLength > 0 && outWidth > minSideLength)
                    {
                        outWidth = minSideLength;
                        outHeight = (int) (origHeight * outWidth / origWidth);
                    }
                }
            }

            float scale = Math.min(outHeight / origHeight, outWidth / origWidth);

            // Whole-number ratio of original to target width, at least 1. For the 4000 to 800
            // example it is 5; BitmapFactory uses a power of two at or below it, 4, so the decode
            // comes out 1000x750 and the stretch below brings it to the target height.
            opt.inSampleSize = (int) (origWidth / outWidth);
            if (opt.inSampleSize < 1)
            {
                opt.inSampleSize = 1;
            }

            try
            {
                retBitmap = BitmapFactory.decodeFile(path, opt);
                if (retBitmap == null)
                {
                    // A file the decoder cannot read gives null here rather than a partly built
                    // result.
                    return null;
                }
            }
            catch (OutOfMemoryError e)
            {
                String memoryInfo = "alloc memory: " + Runtime.getRuntime().totalMemory() + "; free memory:"
                        + Runtime.getRuntime().freeMemory() + "; max memory: "
                        + Runtime.getRuntime().maxMemory();
                return null;
            }

            ExifInterface exif = null;
            try
            {
                // If EXIF cannot be read, the bitmap is kept in its decoded orientation.
                exif = new ExifInterface(path);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            int rotationAngle = 0;
            if (exif != null)
            {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three pure rotations are mapped; mirrored, transposed and unknown
                // orientation values leave the angle at 0.
                switch (orientation)
                {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAngle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAngle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAngle = 270;
                        break;
                    default:
                        break;
                }
            }

            Bitmap origBitmap = retBitmap;

            retBitmap = null;

            if (rotationAngle != 0)
            {
                Matrix m = new Matrix();
                m.setRotate(rotationAngle);

                try
                {
                    // A 90 or 270 rotation swaps width and height, so the height check below is
                    // made on the rotated bitmap.
                    retBitmap = Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.getWidth(), origBitmap.getHeight(), m, false);
                }
                catch (OutOfMemoryError e)
                {
                    retBitmap = null;
                }

                if (retBitmap != null)
                {
                    origBitmap.recycle();
                }
                else
                {
                    // Without memory for the rotated copy, the unrotated bitmap is kept, so the
                    // result can come back sideways.
                    retBitmap = origBitmap;
                }
            }
            else
            {
                retBitmap = origBitmap;
            }

            origBitmap = retBitmap;

            int curHeight = retBitmap.getHeight();
            // A bitmap no taller than the target is returned as it is; no upscaling is done.
            if (outHeight <= 0 || curHeight <= outHeight)
            {
                break;
            }

            // Keeps the current aspect ratio: for 1000x750 and a target height of 600 the width is
            // 1000 * 600 / 750 = 800.
            float dstWidth = retBitmap.getWidth() * outHeight / retBitmap.getHeight();
            retBitmap = null;

            try
            {
                retBitmap = Bitmap.createBitmap((int) dstWidth, (int) outHeight, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError e)
            {
                retBitmap = null;
            }

            if (retBitmap != null)
            {
                Canvas canvas = new Canvas(retBitmap);
                // A null source rectangle draws the whole bitmap scaled into the destination
                // rectangle, and the null paint means no filtering.
                canvas.drawBitmap(origBitmap, null, new RectF(0, 0, dstWidth, outHeight), null);

                origBitmap.recycle();
            }
            else
            {
                // Without memory for the stretched bitmap, the larger decoded bitmap is returned
                // instead.
                retBitmap = origBitmap;
            }
        }
        while (false);

        return retBitmap;
    }

    /**
     * Same steps as decodeBitmapScaled with whole-number sizing: maxSideLength is used as the
     * target width and minSideLength as the target height, and extraRotation is added to the EXIF
     * angle. An out-of-memory error during the main decode ends with null.
     */
    public synchronized static Bitmap decodeBitmapRotated(String path, int maxSideLength, int minSideLength,
            int extraRotation)
    {
        Bitmap retBitmap = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;//first query image size
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inDither = false;

        if (path == null || path.equals(""))
        {
            return null;
        }

        File file = new File(path);
        if (!file.exists())
        {
            return null;
        }

        do
        {
            opt.inJustDecodeBounds = true;

            try
            {
                BitmapFactory.decodeFile(path, opt);
            }
            catch (OutOfMemoryError e)
            {
                break;
            }

            int origWidth = opt.outWidth;
            int origHeight = opt.outHeight;
            if (origWidth == 0 || origHeight == 0)
            {
                break;
            }

            // From the Android API about options.inDither: Bitmap options: When
            // this field is set, bitmap decoders that support dithering will
            // dither the output
            // (ignored by the PNG decoder).
            opt.inDither = true;

            // Then, compute dimensions to use for scaling
            opt.inJustDecodeBounds = false;

            // target size
            int outWidth = maxSideLength;
            int outHeight = minSideLength;

            // When exactly one side is 0 it is worked out from the aspect ratio, e.g. 4000x3000
            // with maxSideLength 80 and minSideLength 0 gives a height of 3000 * 80 / 4000 = 60.
            if (maxSideLength != 0 && minSideLength == 0)
            {
                //keep aspect
                outHeight = (origHeight * outWidth) / origWidth;
            }
            else if (maxSideLength == 0 && minSideLength != 0)
            {
                //keep aspect
                outWidth = (origWidth * outHeight) / origHeight;
            }

            // With either target side still 0, the image is decoded at full size.
            if (outWidth == 0 || outHeight == 0)
            {
                opt.inSampleSize = 1;
            }
            else
            {
                float ratio1 = (((float) origWidth) / ((float) origHeight));
                float ratio2 = (((float) outWidth) / ((float) outHeight));

                // When the image is narrower in proportion than the target box and taller than it,
                // the divisor is the width the image has once its height fits outHeight. Example:
                // 3000x4000 into 80x80 gives a divisor of 80 * 3000 / 4000 = 60 and a factor of
                // 3000 / 60 = 50. A factor of 0, when the target is wider than the image, is
                // treated by the decoder like 1.
                opt.inSampleSize = origWidth / ((ratio1 < ratio2 && origHeight > outHeight) ? ((outHeight * origWidth) / origHeight)
                        : outWidth);
            }

            try
            {
                retBitmap = BitmapFactory.decodeFile(path, opt);
                if (retBitmap == null)
                {
                    return null;
                }
            }
            catch (OutOfMemoryError e)
            {
                // Leaves the block with retBitmap still null, so the method returns null.
                break;
            }

            ExifInterface exif = null;
            try
            {
                exif = new ExifInterface(path);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            int rotationAngle = 0;
            if (exif != null)
            {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation)
                {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAngle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAngle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAngle = 270;
                        break;
                    default:
                        break;
                }
            }

            // E.g. EXIF 270 plus an extra 180 gives 450 % 360 = 90.
            int angle = (rotationAngle + extraRotation) % 360;

            Bitmap origBitmap = retBitmap;

            retBitmap = null;

            if (angle != 0)
            {
                Matrix m = new Matrix();
                m.setRotate(angle);

                try
                {
                    retBitmap = Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.getWidth(), origBitmap.getHeight(), m, false);
                }
                catch (OutOfMemoryError e)
                {
                    retBitmap = null;
                }

                if (retBitmap != null)
                {
                    origBitmap.recycle();
                }
                else
                {
                    retBitmap = origBitmap;
                }
            }
            else
            {
                retBitmap = origBitmap;
            }

            origBitmap = retBitmap;

            int curHeight = retBitmap.getHeight();
            // The output height is fixed at outHeight only when the rotated bitmap is taller; a
            // shorter one is kept at its own size.
            if (outHeight <= 0 || curHeight <= outHeight)
            {
                break;
            }

            // Integer division truncates, so the width can be one pixel narrower than the exact
            // aspect ratio gives.
            int dstWidth = retBitmap.getWidth() * outHeight / retBitmap.getHeight();
            retBitmap = null;
            
            try
            {
                retBitmap = Bitmap.createBitmap(dstWidth, outHeight, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError e)
            {
                retBitmap = null;
                logDebug("DecodeCache", "createStretchBitmap, OutOfMemoryError!");
            }

            if (retBitmap != null)
            {
                Canvas canvas = new Canvas(retBitmap);
                canvas.drawBitmap(origBitmap, null, new RectF(0, 0, dstWidth, outHeight), null);
                origBitmap.recycle();
            }
            else
            {
                retBitmap = origBitmap;
            }
        }
        while (false);

        return retBitmap;
    }

    /**
     * Returns the text after the last '/', first dropping one trailing separator: "/a/b/" gives
     * "b", and a path with no '/' is returned whole. A null or empty path gives null.
     */
    public static String getFileName(String filePath)
    {
        String fileName = null;
        if (!TextUtils.isEmpty(filePath))
        {
            if (filePath.endsWith(File.separator))
            {
                filePath = filePath.substring(0, filePath.length() - 1);
            }

            int start = filePath.lastIndexOf('/') + 1;
            try
            {
                fileName = filePath.subSequence(start, filePath.length()).toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    /**
     * Returns a name not yet taken in dirName, based on the last path segment. With extName, the
     * segment's own extension is cut off and extName (which should include its dot) is added: for
     * "/x/photo.jpg" and ".png" the tries are photo.png, photo-1.png, photo-2.png and so on. With
     * null extName the extension stays, so the tries are photo.jpg, photo.jpg-1, and so on.
     */
    public static String getUniqueFileName(String path, String dirName, String extName)
    {
        int mBegIndex = path.lastIndexOf('/');
        int endIndex = path.length();
        if (extName != null)
        {
            endIndex = path.lastIndexOf('.');

            // A dot that is missing or sits before the last '/' is not an extension: for
            // "/a.b/file" the dot at 2 comes before the slash at 4, so the whole "file" is kept.
            if (endIndex <= mBegIndex)
            {
                endIndex = path.length();
            }
        }

        String newName = null;
        try
        {
            newName = path.subSequence(mBegIndex + 1, endIndex).toString();
        }
        catch (Exception ex)
        {
            newName = "New File";
            ex.printStackTrace();
        }

        if (extName == null)
        {
            String tmpName = newName;
            int count = 1;
            while ((new File(dirName, tmpName)).exists())
            {
                // The counter rises until the first free name, so the result exists nowhere in
                // dirName at the moment of the check, but the file is not created here.
                tmpName = newName + "-" + count++;
            }
            return tmpName;
        }
        else
        {
            String tmpName = newName;
            int count = 1;
            while ((new File(dirName, tmpName + extName)).exists())
            {
                tmpName = newName + "-" + count++;
            }
            tmpName += extName;
            return tmpName;
        }

    }

    /**
     * ctx must be an Activity, or the cast throws. Nothing is shown once the activity is
     * finishing; otherwise the dialog has only a confirm button and cannot be cancelled, so the
     * user's press reaches callback through the listener.
     */
    public static void showConfirmDialog(Context ctx, String msg, SlideDialogCallback callback)
    {
        boolean activityIsFinishing = ((Activity) ctx).isFinishing();
        if (!activityIsFinishing)
        {
            new AlertDialog.Builder(ctx).setMessage(
                    msg).setPositiveButton(StringRes.confirm, new SlideDialogClickListener(callback))
                    .setCancelable(false).setCancelable(false).show();
        }
    }

    /**
     * Stores the decoded result in holder.bitmap and leaves it untouched for a null path. An
     * embedded EXIF thumbnail is preferred and decoded at its own size; only without one is the
     * file decoded, subsampled.
     */
    private static void loadThumbnail(String path, int maxSideLength, int minSideLength, SlideBitmapHolder holder)
    {
        if (path != null)
        {
            byte[] bytes = null;
            try
            {
                ExifInterface exif = new ExifInterface(path);

                if (exif != null)
                {
                    // getThumbnail gives null when the image has no embedded thumbnail, which
                    // leads to the full-file path below.
                    bytes = exif.getThumbnail();
                }
            }
            catch (IOException e)
            {
                Log.w("eHomework", e);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Load thumbnail only
            BitmapFactory.Options optionsThumb = new BitmapFactory.Options();

            if (bytes != null)
            {
                optionsThumb.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, optionsThumb);
            }

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // The two ints go to computeInSampleSize as its minSideLength and maxNumOfPixels; from
            // loadThumbnailBitmap they are 80 and 8100, which for a 4000x3000 image gives 39
            // rounded up to 40.
            options.inSampleSize = computeInSampleSize(options, maxSideLength, minSideLength);

            if (bytes != null)
            {
                optionsThumb.inJustDecodeBounds = false;
                // The EXIF thumbnail is used as stored and is not rotated by EXIF orientation
                // here.
                holder.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, optionsThumb);
            }
            else
            {
                options.inJustDecodeBounds = false;
                holder.bitmap = BitmapFactory.decodeFile(path, options);
            }
        }
    }

    /**
     * Extracts every entry into outputDirectory after removing the first folder level from each
     * entry name. Entries that would land outside outputDirectory are skipped without error. An
     * empty zip name or output path does nothing; I/O errors are thrown to the caller.
     */
    public static void unzip(String zipFileName, String outputDirectory) throws IOException
    {

        if (TextUtils.isEmpty(zipFileName) || TextUtils.isEmpty(outputDirectory))
        {
            return;
        }

        // The trailing separator lets entry names be added straight onto the directory path.
        if (!outputDirectory.endsWith(File.separator))
        {
            outputDirectory += File.separator;
        }

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName));
        ZipEntry zipEntry = null;

        String szName = "";
        int loadedFileCount = 0;

        while ((zipEntry = inZip.getNextEntry()) != null)
        {
            szName = zipEntry.getName();

            // The Java literals are two backslashes and then one, so backslash-separated names
            // such as those from Windows zip tools become '/' paths before the separator search
            // below.
            if (szName.contains("\\\\"))
            {
                szName = szName.replace("\\\\", "/");
            }
            if (szName.contains("\\"))
            {
                szName = szName.replace("\\", "/");
            }

            // Removes the archive's top folder: "top/sub/a.jpg" becomes "sub/a.jpg". A name with
            // no separator, one that starts with a separator, or a bare "top/" is left unchanged.
            int beginIndex = szName.indexOf(File.separator);
            if (beginIndex > 0)
            {
                beginIndex++;
                if (beginIndex < szName.length())
                {
                    szName = szName.substring(beginIndex);
                }
            }

            if (zipEntry.isDirectory())
            {
                // strip the trailing separator
                szName = szName.substring(0, szName.length() - 1);
                // For a bare top-folder entry such as "top/", the trimmed name is "top", so that
                // folder itself is created under outputDirectory.
                File folder = new File(outputDirectory + szName);
                // Checked after the path is built, so names with ".." that resolve outside
                // outputDirectory are skipped before anything is created.
                if (!isInsideDirectory(outputDirectory, folder))
                {
                    continue;
                }
                // mkdir makes only the last level; missing parents of file entries are made with
                // mkdirs below.
                folder.mkdir();

                loadedFileCount++;
            }
            else
            {
                File file = new File(outputDirectory + szName);
                if (!isInsideDirectory(outputDirectory, file))
                {
                    continue;
                }
                File dir = file.getParentFile();
                if (!dir.exists())
                {
                    dir.mkdirs();
                }

                if (!file.exists())
                {
                    file.createNewFile();
                }

                // Opening the stream empties any existing file, so an entry overwrites a file of
                // the same name.
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // copies exactly one entry.
                while ((len = inZip.read(buffer)) > 0)
                {
                    out.write(buffer, 0, len);
                    out.flush();
                }

                out.close();
            }
        }

        inZip.close();
    }

    /**
     * Compares canonical paths, which resolve "." and ".." and follow symbolic links. The
     * separator added to the prefix stops "/out2/x" from counting as inside "/out"; the base path
     * itself also counts as inside.
     */
    private static boolean isInsideDirectory(String baseDir, File target) throws IOException
    {
        String basePath = new File(baseDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    public static boolean saveJpegDefault(Bitmap bitmap, String strFileName)
    {
        if (bitmap == null || strFileName == null)
        {
            return false;
        }

        // Uses quality 80 out of 0 to 100.
        return saveJpeg(bitmap, strFileName, 80);
    }

    /**
     * Creates missing parent folders, then writes PNG through a 16 KB buffer. PNG is lossless, so
     * Bitmap.compress ignores quality. Any exception gives false.
     */
    public static boolean savePng(Bitmap bitmap, String strFileName, int quality)
    {
        if (bitmap == null || strFileName == null)
            return false;

        try
        {
            File file = new File(strFileName);
            if (!file.getParentFile().exists())
            {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();

            FileOutputStream fileOutStream = new FileOutputStream(file);

            BufferedOutputStream bos = new BufferedOutputStream(fileOutStream, 1024 * 16);

            bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
            bos.flush();
            bos.close();

            fileOutStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Rounds computeSampleSize's factor up: up to 8 to the next power of two (3 gives 4, 5 gives
     * 8), above 8 to the next multiple of 8 (39 gives (39 + 7) / 8 * 8 = 40).
     */
    private static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8)
        {
            roundedSize = 1;
            while (roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Creates the path and any missing parents; the mkdirs result and any exception are only
     * logged, and an existing path of any kind is left alone.
     */
    public static void ensureDirectory(String strPath)
    {
        File file = new File(strPath);
        try
        {
            if (!file.exists())
            {
                boolean rtn = file.mkdirs();
                logDebug("createLocalDiskPath", "rtn=" + rtn);
            }
        }
        catch (Exception e)
        {

            logDebug("createLocalDiskPath", "Exception");
        }
    }

    /**
     * Logs under one fixed tag, putting the caller's tag at the start of the message text.
     */
    public static void logDebug(String tag, String message)
    {
        Log.d("eHomework", tag + " >>>>>>>>>>>>>>>>>> " + message);
    }

    /**
     * Returns true when str contains any one character from the bracketed class, and in that case
     * also shows a long toast with the error text and the list of characters; false means no such
     * character was found.
     */
    public static boolean validateFileName(Context context, String str)
    {
        Pattern pattern = Pattern.compile("[*\\\\:\"\ufffd\ufffd\ufffd\ufffd'<>/?|]");
        Matcher matcher = pattern.matcher(str);

        boolean b = matcher.find();

        if (b)
        {
            // The toast gets a custom centred TextView, white on black, instead of its default
            // look.
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setText(context.getResources().getString(StringRes.filename_error) + "\n" + "/ \\ : * ? \" < > |");
            view.setBackgroundColor(Color.BLACK);
            toast.setView(view);
            toast.show();
        }

        return b;
    }

    /**
     * Creates missing parent folders, then writes JPEG at the given quality through a 16 KB
     * buffer. The result is false for null inputs, a failed mkdirs, a false from compress, or any
     * exception.
     */
    public static boolean saveJpeg(Bitmap bitmap, String strFileName, int quality)
    {
        boolean result = false;

        do
        {
            if (bitmap == null || strFileName == null)
            {
                break;
            }

            try
            {
                File file = new File(strFileName);

                String path = file.getParent();
                File dir = new File(path);

                // Starts true so that an already existing folder lets the write go ahead; only a
                // failed mkdirs stops it.
                result = true;
                if (!dir.exists())
                {
                    result = dir.mkdirs();
                }

                if (result)
                {
                    FileOutputStream fileOutStream = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(fileOutStream, 1024 * 16);
                    result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                    bos.flush();
                    bos.close();
                    fileOutStream.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = false;
                break;
            }

        }
        while (false);

        return result;
    }

    /**
     * Writes srcFileName, a file or a whole folder tree, into a new zip at dstFileName, with entry
     * names starting at the source's own name. Exceptions are printed and give false.
     */
    public static boolean zipFile(File srcFileName, File dstFileName)
    {
        boolean result = false;

        try
        {
            FileOutputStream fos = new FileOutputStream(dstFileName);
            ZipOutputStream zipOutput = new ZipOutputStream(fos);

            if (srcFileName.exists())
            {
                // The parent path becomes the fixed base, so zipFileRecursive's relative names
                // begin with the source's name.
                String basePath = srcFileName.getParent() + File.separator;
                String fileName = srcFileName.getName();

                int rtn = zipFileRecursive(basePath, fileName, zipOutput);
                if (rtn < 0)
                {
                    zipOutput.finish();
                    zipOutput.close();
                    return result;
                }
                zipOutput.finish();
                zipOutput.close();
            }

            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    };

    /**
     * Deletes a folder tree by first renaming it to its path plus the current milliseconds and
     * then deleting the renamed tree, so the original path is gone as soon as the rename works,
     * even if the deletion stops partway. A missing path, a plain file or a failed rename gives
     * false.
     */
    public static boolean deleteDirectory(String filePath)
    {
        boolean deleted = false;
        File file = new File(filePath);
        // judge file path is exist
        if (!file.exists())
        {
            return deleted;
        }
        if (file.isDirectory())
        {
            String realPath = filePath;
            // remove '/' end of the file path
            if (filePath.endsWith("/"))
            {
                // The trailing slash is dropped so the time digits are joined onto the folder's
                // own name rather than making a path inside it.
                realPath = filePath.substring(0, filePath.length() - 1);
            }
            File baseFile = new File(realPath);

            File newBaseFile = new File(realPath.concat("" + System.currentTimeMillis()));

            if (baseFile.renameTo(newBaseFile))
            {
                deleted = deleteDirectoryRecursive(newBaseFile.getAbsolutePath());
            }
        }
        return deleted;
    }

    /**
     * Deletes filePath only when it is an existing regular file; folders and missing paths give
     * false. true means a file was found, and the delete call's own result is not checked.
     */
    public static boolean deleteFile(String filePath)
    {
        if (filePath == null)
        {
            return false;
        }

        boolean found = false;
        File file = new File(filePath);
        // judge the file is not the directory
        if (file.isFile() && file.exists())
        {
            file.delete();
            found = true;
        }
        return found;
    }

    /**
     * Returns options whose size fields have been filled by a bounds-only decode, without
     * allocating pixels, or null for an empty or missing path or an out-of-memory error.
     */
    public static BitmapFactory.Options getBitmapOptions(String path)
    {

        BitmapFactory.Options retOptions = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;//first query image size
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inDither = false;

        if (path != null && !path.equals(""))
        {
            File file = new File(path);
            if (file.exists())
            {
                opt.inJustDecodeBounds = true;
                try
                {
                    BitmapFactory.decodeFile(path, opt);
                    retOptions = opt;
                }
                catch (OutOfMemoryError e)
                {
                    retOptions = null;
                }
            }
        }

        return retOptions;
    }

    /**
     * Returns a small bitmap for the image: first the EXIF thumbnail or a subsampled decode
     * through loadThumbnail, and if that gives null, an EXIF-rotated decode fitted to an 80x80
     * box; null if both fail.
     */
    public static Bitmap loadThumbnailBitmap(String path)
    {
        SlideBitmapHolder holder = new SlideBitmapHolder();
        SlideUtils.loadThumbnail(path, 80, 8100, holder);

        Bitmap thumb = holder.bitmap;
        if (thumb == null)
        {
            try
            {
                thumb = decodeBitmapRotated(path, 80, 80, 0);
            }
            catch (OutOfMemoryError e)
            {
                thumb = null;
            }
        }

        return thumb;
    }

    /**
     * Returns the extension with its dot, e.g. ".jpg" for "a.jpg", or null when the path has no
     * dot.
     */
    public static String getFileExtension(String path)
    {
        int dotPos = path.lastIndexOf('.');
        if (dotPos >= 0)
        {
            return path.substring(dotPos, path.length());
        }

        return null;
    }

    /**
     * Deletes the folder's contents depth-first and then the folder. It stops at the first entry
     * that fails, leaving the rest, and returns false then or when the path is not an existing
     * folder.
     */
    private static boolean deleteDirectoryRecursive(String filePath)
    {
        boolean bFlag = false;

        String realPath = filePath;

        // make sure the path ends with a separator
        if (!filePath.endsWith(File.separator))
        {
            realPath += File.separator;
        }
        // get the delete dir object
        File file = new File(realPath);
        if (!file.exists() || !file.isDirectory())
        {
            return bFlag;
        }
        bFlag = true;

        // loop find the file to delete
        File[] fileList = file.listFiles();

        for (int index = 0; index < fileList.length; index++)
        {
            if (fileList[index].isFile())
            {
                // deleteFile is true whenever a regular file was found, so a file that stays on
                // disk is caught only by the final folder delete below.
                bFlag = deleteFile(fileList[index].getAbsolutePath());
                if (!bFlag)
                {
                    break;
                }
            }
            else
            {
                bFlag = deleteDirectoryRecursive(fileList[index].getAbsolutePath());
                if (!bFlag)
                {
                    break;
                }
            }
        }
        if (!bFlag)
        {
            System.out.println("delete dir fail");
            return false;
        }

        // A folder can be deleted only once it is empty, so any child that is still present makes
        // this false.
        if (file.delete())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
