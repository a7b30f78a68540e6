/*
 * Stand-in for the osastudio image loader helper (com.osastudio.image.loader): shows a local
 * picture file in an ImageView through the ImageLoader stand-in, scaled down to the view's size.
 */
package com.osastudio.image.loader;

import android.widget.ImageView;

public class ImageLoaderHelper {

    public static void loadImage(String path, ImageView view) {
        loadImage(path, view, 0);
    }

    public static void loadImage(String path, ImageView view, int defaultRes) {
        int width = view.getLayoutParams() != null ? Math.max(view.getLayoutParams().width, 0) : 0;
        int height = view.getLayoutParams() != null ? Math.max(view.getLayoutParams().height, 0) : 0;
        ImageLoader.show(path, view, width, height, defaultRes);
    }
}
