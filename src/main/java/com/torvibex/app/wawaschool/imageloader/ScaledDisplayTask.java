/*
 * Runs on the UI thread to show a bitmap produced by loadScaled, skipping null targets, null
 * bitmaps and recycled bitmaps.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.graphics.Bitmap;

class ScaledDisplayTask implements Runnable {
	private final ImageViewTarget target;
	private final Bitmap bitmap;
	final SizedImageLoader loader;
	
	ScaledDisplayTask(SizedImageLoader loader, ImageViewTarget imageViewTarget, Bitmap bitmap) {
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
