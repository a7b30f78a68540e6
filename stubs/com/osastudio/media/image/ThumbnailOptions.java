// Stand-in for the osastudio image library's thumbnail options (outside library, not available).
package com.osastudio.media.image;

/**
 * With resize set, the image is decoded to about width x height.
 */
public class ThumbnailOptions {
	public boolean resize;
	public int width;
	public int height;
}
