// Stand-in for the osastudio image library's thumbnail loader (outside library, not available),
// on universal-image-loader.
package com.osastudio.media.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows a local image file in a view, decoded in the background and cached in memory.
 */
public class ThumbnailLoader {
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).considerExifParams(true).build();

	public static void load(String path, ImageView view, ThumbnailOptions options) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
		}
		if (path == null) {
			loader.cancelDisplayTask(view);
			view.setImageDrawable(null);
			return;
		}
		String uri = path.contains("://") ? path : "file://" + path;
		if (options != null && options.resize && options.width > 0 && options.height > 0) {
			loader.displayImage(uri, new ViewAwareSized(view, options), OPTIONS,
					new ImageSize(options.width, options.height), null, null);
		} else {
			loader.displayImage(uri, view, OPTIONS);
		}
	}

	static class ViewAwareSized extends ImageViewAware {
		final ThumbnailOptions options;

		ViewAwareSized(ImageView view, ThumbnailOptions options) {
			super(view);
			this.options = options;
		}

		@Override
		public int getWidth() {
			return options.width;
		}

		@Override
		public int getHeight() {
			return options.height;
		}
	}
}
