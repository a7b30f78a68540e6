/*
 * Stand-in for the osastudio image loader (com.osastudio.image.loader): shows a local picture file,
 * decoded down to the size asked for, in an ImageView; a missing file shows the default image.
 */
package com.osastudio.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageLoader {

    public static void loadImage(String path, ImageView view, ImageOptions options) {
        show(path, view, options.resize ? options.width : 0, options.resize ? options.height : 0,
                options.defaultImage);
    }

    public static void loadImage(String path, ImageView view, ImageLoadOptions options) {
        show(path, view, options.thumbnail ? options.width : 0, options.thumbnail ? options.height : 0,
                options.defaultImageResId);
    }

    static void show(String path, ImageView view, int width, int height, int defaultRes) {
        Bitmap bitmap = path != null ? decode(path, width, height) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        } else {
            view.setImageBitmap(null);
        }
    }

    /** Decodes a file, halving its size while it stays at least width x height (0: no bound). */
    public static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (width > 0 && height > 0
                && bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
