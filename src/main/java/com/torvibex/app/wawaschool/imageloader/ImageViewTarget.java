/*
 * Holds an ImageView through a weak reference, so a pending load never keeps a discarded view
 * alive. isViewCleared lets workers skip decoding once the view has been collected.
 */
package com.torvibex.app.wawaschool.imageloader;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ImageViewTarget {
	protected Reference<ImageView> view;
	protected boolean retainView;

	public ImageViewTarget(ImageView imageView) {
		this(imageView, true);
	}

	public ImageViewTarget(ImageView imageView, boolean retainView) {
		this.view = new WeakReference<ImageView>(imageView);
		this.retainView = retainView;
	}

	public boolean isViewCleared() {
		return view.get() == null;
	}

	public boolean displayBitmap(Bitmap bitmap) {
		// The bitmap is set only when called on the main thread and the view still exists. Any
		// other caller gets false and the view is left unchanged.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ImageView imageView = view.get();
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
				return true;
			}
		}
		return false;
	}
}
