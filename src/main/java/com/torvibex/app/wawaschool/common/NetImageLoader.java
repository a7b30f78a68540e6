package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows pictures from the net in image views, through universal-image-loader, cached in memory
 * and on disk. A view in a list row is rebound by the loader itself, so the adapter the callers
 * hand in needs no refresh. A default picture, when given, shows while loading and when the
 * picture can't be had.
 */
public class NetImageLoader {

    private static ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(
                    view.getContext().getApplicationContext()));
        }
        return loader;
    }

    private static DisplayImageOptions options(int defaultResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (defaultResId != 0) {
            builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId);
        }
        return builder.build();
    }

    public void displayImage(String url, BaseAdapter adapter, ImageView view, int defaultResId,
            Context context) {
        if (view != null) {
            loader(view).displayImage(url, view, options(defaultResId));
        }
    }

    public void displayImage(String url, BaseAdapter adapter, ImageView view) {
        displayImage(url, adapter, view, 0, null);
    }

    public void display(String url, BaseAdapter adapter, ImageView view) {
        displayImage(url, adapter, view, 0, null);
    }

    public void showImage(String url, BaseAdapter adapter, ImageView view) {
        displayImage(url, adapter, view, 0, null);
    }

    public void loadImage(String url, BaseAdapter adapter, ImageView view) {
        displayImage(url, adapter, view, 0, null);
    }

    public void loadImageWithDefault(String url, BaseAdapter adapter, ImageView view,
            int defaultResId, Context context) {
        displayImage(url, adapter, view, defaultResId, context);
    }

    public void displayThumbnail(String url, ImageView view) {
        displayImage(url, null, view, 0, null);
    }

    /**
     * Fetches the picture at url into the cache folder, on the calling (worker) thread. Gives the
     * file's path, or null when it can't be fetched.
     */
    public static String downloadImage(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File file = new File(FileUtils.CACHE_DIR, "img_" + Integer.toHexString(url.hashCode()));
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            file.getParentFile().mkdirs();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file.getPath();
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // nothing left to do
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
