/*
 * Worker-thread task that decodes a file path for one view, using the path both as the source and
 * as the memory-cache key.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.widget.ImageView;

class LocalLoadTask implements Runnable {
	final SizedImageLoader loader;
	private ImageViewTarget target = null;
	private String path; 
	private int size = 0;
	
	LocalLoadTask(SizedImageLoader loader, String path, ImageView imageView) {
		this.loader = loader;
		this.path = path; 
		target = new ImageViewTarget(imageView);
	}
	
	LocalLoadTask(SizedImageLoader loader, String path, ImageView imageView, int sizeInDip) {
		this.loader = loader;
		this.path = path; 
		target = new ImageViewTarget(imageView);
		this.size = sizeInDip;
	}
	
	@Override
	public void run() {
		// The three-argument constructor leaves size at 0, which selects the unscaled decode
		// bounded by the loader's width and height; a positive size selects the scaled decode.
		if (size>0) {
			loader.loadScaled(path, target, path, this.size);
		} else {
			loader.loadLocal(path, target, path);
		}
	}
	
}
