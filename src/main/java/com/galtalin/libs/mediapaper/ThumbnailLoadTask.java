/*
 * Loads a display bitmap for a MediaFrame and puts it on screen. doInBackground fetches and
 * decodes the image through loadThumbnail on a worker thread, and onPostExecute passes the result
 * to showThumbnail on the main thread. The source is cached in the frame's mThumbCachePath, so
 * once that is set, later runs reuse it and ignore the path given to the constructor. The decode
 * is scaled to the frame's mDispLongSize and mDispShortSize.
 */
package com.galtalin.libs.mediapaper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

public class ThumbnailLoadTask
        extends AsyncTask {
    final MediaFrame frame;

    private String path = null;

    public ThumbnailLoadTask(MediaFrame mediafrme, String path) {
        super();
        frame = mediafrme;
        this.path = path;
    }

    protected Bitmap loadThumbnail(Void... aparams) {
        if (frame.mThumbCachePath == null) {
            // Remote images are first saved into the thumbnail cache folder.
            if (path.startsWith("http")) {
                // The file gets a name taken from the current time in milliseconds, inside
                // mThumbCacheFolder.
                File file = new File(frame.mThumbCacheFolder,
                        String
                                .valueOf(System.currentTimeMillis()));
                // downloadFile's result becomes the cache path; if it is null, the next run tries
                // the download again.
                frame.mThumbCachePath = ImageUtils
                        .downloadFile(path, file.getPath());
            } else {
                frame.mThumbCachePath = path;
            }
        }
        return ImageUtils
                .decodeScaledBitmap(frame.mThumbCachePath, frame.mDispLongSize,
                        frame.mDispShortSize);
    }

    protected void showThumbnail(Bitmap bitmap) {
        // Calls AsyncTask's own onPostExecute, not this class's override, so it does not recurse.
        super.onPostExecute(bitmap);
        // A null or recycled bitmap leaves the frame unchanged.
        if (bitmap != null && !bitmap.isRecycled()) {
            frame.mDispBitmap = bitmap;

            if (frame.mImageContent != null) {
                frame.mImageContent.setImageBitmap(frame.mDispBitmap);
            }
            // Swap the base layout's width and height so its orientation matches the bitmap.
            View view = frame.getBaseLayout();
            // For example, a 300x400 bitmap in a view laid out 400 wide and 300 high gets params
            // 300 wide and 400 high; a square bitmap takes the else branch.
            if (frame.mDispBitmap.getWidth() < frame.mDispBitmap.getHeight()) {
                if (view != null
                        && view.getWidth() > view.getHeight()) {
                    ViewGroup.LayoutParams layout_params = view
                            .getLayoutParams();
                    int height = layout_params.height;
                    layout_params.height = layout_params.width;
                    layout_params.width = height;
                    view.setLayoutParams(layout_params);
                }
            } else if (view != null
                    && view.getWidth() < view.getHeight()) {
                ViewGroup.LayoutParams layout_params = view
                        .getLayoutParams();
                int j = layout_params.height;
                layout_params.height = layout_params.width;
                layout_params.width = j;
                view.setLayoutParams(layout_params);
            }
        }
    }

    /**
     * Raw AsyncTask signature; the arguments passed to execute are ignored.
     */
    protected Object doInBackground(Object aobj[]) {
        return loadThumbnail();
    }

    protected void onPostExecute(Object obj) {
        showThumbnail((Bitmap) obj);
    }
}
