/*
 * Stand-in for the osastudio common image loader (com.osastudio.common.image): shows a local
 * picture file in an ImageView, or the default image when there is none.
 */
package com.osastudio.common.image;

import android.widget.ImageView;

public class ImageLoader {

    public static void displayImage(String path, ImageView view) {
        loadImage(path, view, 0);
    }

    public static void loadImage(String path, ImageView view, int defaultRes) {
        com.osastudio.image.loader.ImageOptions options = new com.osastudio.image.loader.ImageOptions();
        options.defaultImage = defaultRes;
        com.osastudio.image.loader.ImageLoader.loadImage(path, view, options);
    }
}
