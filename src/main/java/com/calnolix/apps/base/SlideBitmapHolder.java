package com.calnolix.apps.base;

import android.graphics.Bitmap;

//bitmap holder class
class SlideBitmapHolder {
	/**
	 * Mutable box; the bitmap stays null until something assigns it.
	 */
	public Bitmap bitmap;
}
