/*
 * Front end of the image loader. The display methods try the memory cache, set a placeholder, and
 * submit a NetworkLoadTask or LocalLoadTask to a pool of three threads. On a worker thread those
 * tasks call loadLocal or loadScaled, which decode the image and post a display task to the UI
 * thread through the activity. Only loadLocal stores results in the cache. After shutdown, the
 * executor and cache are null, so later display calls show a placeholder and load nothing.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.common.BitmapLoader;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SizedImageLoader {
	private final int defaultCacheSize = 15;
	
	private ExecutorService executor = null;
	
	private MemoryCache memoryCache = null;
	
	private int width = 0;
	private int height = 0;
	private Activity activity = null;
	
	public SizedImageLoader(Activity activity, int width, int height, int memoryCacheSize){
		int cacheSize = memoryCacheSize;
		// A zero or negative size falls back to 15 entries.
		if (cacheSize <= 0) {
			cacheSize = defaultCacheSize;
		}
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		if (memoryCache==null) {
			memoryCache = new MemoryCache(cacheSize); 
		} 
		
		this.width = width;
		this.height = height;
		this.activity = activity;
	}
	
	private boolean isNetworkUrl(String url) {
		boolean network = false;
		// The "http" prefix already matches "https" as well. Any other key, including an empty
		// one, is treated as a local file path.
		if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
			network = true;
		}
		return network;
	}
	
	private void post(Runnable task){
		if (task != null && executor != null) {
			// Tasks posted after shutdown are silently dropped because the executor is null.
			executor.submit(task);
		}
	}
	
	void loadLocal(String path, ImageViewTarget target, String key){
		// Called on a worker thread. The view is checked first so that no decode is spent on a
		// view that has already been collected.
		if (target.isViewCleared()) {
			return;
		}
		Bitmap bitmap = BitmapLoader.decodeBitmap(path, width, height, 0);
		// The checks are repeated after the decode, which can take long. A finished activity or a
		// collected view gets no display task.
		if (bitmap != null && !activity.isFinishing() && !target.isViewCleared()) {
			activity.runOnUiThread(new DisplayTask(this, target, bitmap));
			if (memoryCache!=null) {
				// The bitmap is cached under the key, which is the URL for network loads, so a
				// later displayImage with the same key is served from memory.
				memoryCache.put(key, bitmap);
			} 
		} 
	}
	
	/**
	 * The width parameter hides the field and is used for both dimensions. Scaled results are
	 * never put in the memory cache.
	 */
	final void loadScaled(String path, ImageViewTarget target, String key, int width){
		if (target.isViewCleared()) {
			return;
		}
		Bitmap bitmap = BitmapLoader.decodeScaledBitmap(path, width, width);
		if (bitmap != null && !activity.isFinishing() && !target.isViewCleared()) {
			activity.runOnUiThread(new ScaledDisplayTask(this, target, bitmap));
		}  
	}
	
	
	public void shutdown(){
		if (executor != null) {
			executor.shutdownNow();
			// Both fields are nulled so the null guards in post and the display methods turn later
			// calls into no-ops.
			executor = null;
		}
		if (memoryCache!=null) {
			memoryCache.clear();
			memoryCache = null;
		}
	}
	
	public void displayImage(final String key, final ImageView imageView){
		Bitmap bitmap = null; 
		if (memoryCache != null) {
			bitmap = memoryCache.getBitmap(key);
		}
		// A cached bitmap recycled by clear is treated as a miss and loaded again.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_launcher);
			if (isNetworkUrl(key)) {
				post(new NetworkLoadTask(this, key, imageView));
			} else {
				post(new LocalLoadTask(this, key, imageView));
			}
		}
	}
	
	public void displayThumbnail(String key, ImageView imageView) {
		displayImage(key, imageView);
	}

	public void display(String key, ImageView imageView) {
		displayImage(key, imageView);
	}

	/**
	 * Skips the memory cache entirely and always loads, which fits the scaled path never filling
	 * the cache.
	 */
	public void displayImageSized(String key, ImageView imageView, int sizeInDip){
		imageView.setImageResource(R.drawable.ic_launcher);
		if (isNetworkUrl(key)) {
			post(new NetworkLoadTask(this, key, imageView, sizeInDip));
		} else {
			post(new LocalLoadTask(this, key, imageView, sizeInDip));
		}
	}
	
	public void clearMemoryCache(){
		if (memoryCache != null) {
			memoryCache.clear();
		}
	}
	
	public void displayUserIcon(String key, final ImageView imageView){
		Bitmap bitmap = null; 
		if (memoryCache != null) {
			bitmap = memoryCache.getBitmap(key);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		} else {
			// Same flow as displayImage, but with the default user icon as the placeholder.
			imageView.setImageResource(R.drawable.user_icon_default);
			if (isNetworkUrl(key)) {
				post(new NetworkLoadTask(this, key, imageView));
			} else {
				post(new LocalLoadTask(this, key, imageView));
			}
		} 
	}
}
