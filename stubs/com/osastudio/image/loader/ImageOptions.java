/*
 * Stand-in for the osastudio image loader's options (com.osastudio.image.loader): decode to
 * width x height when resize is set, show defaultImage when there is no picture.
 */
package com.osastudio.image.loader;

public class ImageOptions {
    public boolean resize;
    public int width;
    public int height;
    public int defaultImage;
}
