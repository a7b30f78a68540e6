/*
 * Thumbnail data for one page: source path, bitmap, scale and index. It starts with no path or
 * bitmap, scale 0 and page type PDF_IMAGE.
 */
package com.calnolix.apps.base;

import android.graphics.Bitmap;

import com.calnolix.apps.base.SlideManager.PAGE_TYPE;

class SlideThumbnail {
	final SlideManager manager;

	String path;
	Bitmap bitmap;
	float scale;
	int index;
	PAGE_TYPE pageType;

	SlideThumbnail(SlideManager manager) {
		this.manager = manager;
		this.path = null;
		this.bitmap = null;
		this.scale = 0.0f;
		this.pageType = PAGE_TYPE.PDF_IMAGE;
	}
}
