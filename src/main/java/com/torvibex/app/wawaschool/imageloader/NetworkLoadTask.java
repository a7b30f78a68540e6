/*
 * Fetches a URL into the thumbnail directory under its hashed name, downloading only when that
 * file is absent. The local file is then passed to the loader, with the URL rather than the file
 * path as the cache key.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.widget.ImageView;

import com.torvibex.app.wawaschool.net.FileApi;
import com.calnolix.apps.base.SlideUtils;

import java.io.File;

class NetworkLoadTask implements Runnable {
	final SizedImageLoader loader;
	private ImageViewTarget target = null;
	private String url = null;
	private int size = 0;
	
	NetworkLoadTask(SizedImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url; 
		target = new ImageViewTarget(imageView);
	}
	
	NetworkLoadTask(SizedImageLoader loader, String url, ImageView imageView, int sizeInDip) {
		this.loader = loader;
		this.url = url; 
		target = new ImageViewTarget(imageView);
		this.size = sizeInDip;
	}
	
	@Override
	public void run() {
		String filename = Md5Util.toHashString(url);
		String localfullname =SlideUtils.thumbDir+filename;
		File dict = new File(SlideUtils.thumbDir);
		// The directory must exist before FileApi.getFile writes into it.
		if(!dict.exists()){
			SlideUtils.ensureDirectory(SlideUtils.thumbDir);
		}
		File file = new File(localfullname);
		// An existing file is reused as it is, so a changed image at the same URL is not fetched
		// again.
		if(!file.exists()){
			FileApi.getFile(url, localfullname);
		}
		// The existence check is repeated after the download. If no file appeared, nothing is
		// decoded and the view keeps its placeholder.
		file = new File(localfullname);
		if (file.exists()) {
			if (size > 0) {
				loader.loadScaled(localfullname, target, url, size);
			} else {
				loader.loadLocal(localfullname, target, url);
			}
		}
	}
}
