/*
 * A size-bounded map from key to weakly held bitmap, evicting the entry accessed least recently.
 * Both maps are synchronized wrappers, and compound steps also lock on bitmaps so the two maps
 * change together. The garbage collector can clear a bitmap, so getBitmap then returns null while
 * the entry stays until it is evicted or cleared.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MemoryCache {
	
	private Map<String, Reference<Bitmap>> bitmaps = null;
	
	/**
	 * Holds the last put or successful get time per key, and is used only to choose an eviction
	 * victim.
	 */
	private Map<String, Long> lastAccessTimes = null; 
	
	private final int maxSize;
	
	public MemoryCache(int maxNum){
		this.maxSize = maxNum;
		bitmaps = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());
		lastAccessTimes = Collections.synchronizedMap(new HashMap<String, Long>());
	}
	
	public Bitmap getBitmap(String url){
		 synchronized (bitmaps) {
			Bitmap bitmap = null; 
			Reference<Bitmap> bitmapRef = bitmaps.get(url);
			if (bitmapRef != null) {
				bitmap = bitmapRef.get();
			}
			
			// A hit refreshes the time only while the bitmap is still alive, so entries cleared by
			// the collector age toward eviction.
			if (bitmap != null && lastAccessTimes.get(url) != null) {
				lastAccessTimes.put(url, System.currentTimeMillis());
			}
			return bitmap;
		}
	}
	  
	protected Reference<Bitmap> createReference(Bitmap bitmap) {
		return new WeakReference<Bitmap>(bitmap);
	}
	
	public void clear(){
		Set<Map.Entry<String, Reference<Bitmap>>> entries = bitmaps.entrySet();
		// Iterating a synchronizedMap's entry set requires holding the map's own lock, which is
		// the bitmaps monitor taken here.
		synchronized (bitmaps) {
			for (Map.Entry<String, Reference<Bitmap>> entry : entries) {
				Reference<Bitmap> value = entry.getValue();
				if (value != null) {
					Bitmap bitmap = value.get();
					if (bitmap != null && !bitmap.isRecycled()) {
						// Bitmaps are recycled, not just dropped, so views showing them must not
						// draw them again; the display paths check isRecycled for this reason.
						bitmap.recycle();
					}
				}
			}
			bitmaps.clear();
		}
		lastAccessTimes.clear();
	}
	
	public boolean put(String key, Bitmap value) {
		synchronized (bitmaps) {
			bitmaps.put(key, createReference(value));
			lastAccessTimes.put(key, System.currentTimeMillis());
			// With maxSize 15, putting a 16th distinct key runs one eviction, while re-putting an
			// existing key replaces it without evicting.
			while (bitmaps.size() > getMaxSize()) {
				evictOldest();
			}
			return true;
		}
	}

	private void evictOldest() {
		String oldestKey = null;
		long oldestTime = Long.MAX_VALUE;
		for (String k : bitmaps.keySet()) {
			Long t = lastAccessTimes.get(k);
			// A key with no recorded time counts as the oldest and is evicted first.
			long time = t != null ? t : Long.MIN_VALUE;
			if (oldestKey == null || time < oldestTime) {
				oldestKey = k;
				oldestTime = time;
			}
		}
		bitmaps.remove(oldestKey);
		lastAccessTimes.remove(oldestKey);
	}
 
 
	protected int getMaxSize() {
		return maxSize;
	}
}
