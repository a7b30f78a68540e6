package oc.bitmap;

import android.graphics.Bitmap;

/**
 * A very simple class to hold a bitmap and a usage flag.
 *
 */
public class BitmapHolder {
	/**
	 * Holds no bitmap until one is assigned. BitmapDataSet.release sets it back to null.
	 */
	public Bitmap bitmap;
	public boolean inUse;
	
	public BitmapHolder() {
		bitmap = null;
		inUse = false;
	}
	
}
