package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The picture loader of a list adapter: a picture from the net with a default one.
 */
public class AdapterImageLoader extends NetImageLoader {

    public void loadImage(String url, BaseAdapter adapter, ImageView view, int defaultResId,
            Context context) {
        displayImage(url, adapter, view, defaultResId, context);
    }
}
