/*
 * Tracks free and in-use bitmaps and their byte totals under one lock. Recycling removes a bitmap
 * from whichever list holds it and subtracts its size, then frees its pixels.
 */
package oc.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitmapPool {
	ArrayList<Bitmap> freeBitmaps = new ArrayList<Bitmap>();
	ArrayList<Bitmap> inUseBitmaps = new ArrayList<Bitmap>();
	
	Object lock = new Object();
	
	int freeBytes;
	int usedBytes;
	
	public static int bytesPerPixel(Bitmap.Config cfg) {
		return (cfg == Bitmap.Config.ARGB_4444)? 2
				: (cfg == Bitmap.Config.ALPHA_8)? 1
				: (cfg == Bitmap.Config.ARGB_8888)? 4
				: (cfg == Bitmap.Config.RGB_565)? 2
				: 0;
	}
	
	public void recycle(Bitmap bitmap) {
		
		if(bitmap != null) {
			// Size comes from the dimensions, so a 100×50 ARGB_8888 bitmap counts 20,000 bytes; a
			// config not listed counts as 0.
			int bytes = bitmap.getWidth() * bitmap.getHeight() * bytesPerPixel(bitmap.getConfig());
			
			synchronized(lock) {
				if(inUseBitmaps.indexOf(bitmap) >= 0) {
					inUseBitmaps.remove(bitmap);
					usedBytes -= bytes;
				} else if (freeBitmaps.indexOf(bitmap) >= 0) {
					freeBitmaps.remove(bitmap);
					freeBytes -= bytes;
				}
			}
			
			// This runs outside the lock, even when neither list held the bitmap.
			if(!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
