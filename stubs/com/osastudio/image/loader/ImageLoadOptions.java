/*
 * Stand-in for the osastudio image loader's options (com.osastudio.image.loader): decode a
 * thumbnail of width x height when thumbnail is set, show defaultImageResId when there is no picture.
 */
package com.osastudio.image.loader;

public class ImageLoadOptions {
    public boolean thumbnail;
    public int width;
    public int height;
    public int defaultImageResId;
}
