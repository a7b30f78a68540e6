/*
 * Runs on the UI thread to hand a decoded bitmap to its target, doing nothing for a null target, a
 * null bitmap, or a bitmap already recycled by a cache clear.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.graphics.Bitmap;

class DisplayTask implements Runnable {
	private final ImageViewTarget target;
	private final Bitmap bitmap;
	final SizedImageLoader loader;
	
	DisplayTask(SizedImageLoader loader, ImageViewTarget imageViewTarget, Bitmap bitmap) {
		this.loader = loader;
		this.target = imageViewTarget;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (target!=null && bitmap!=null && !bitmap.isRecycled()) {
			target.displayBitmap(bitmap);
		}
	}
}
