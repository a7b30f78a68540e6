/*
 * A bounded LinkedHashMap of bitmaps by key that moves its eldest entry into ImageLoader.softCache
 * as a SoftReference once it holds more than 30 entries.
 */
package com.torvibex.app.wawaschool.common;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class ImageLoader$1 extends LinkedHashMap<String, Bitmap> {
    private static final long serialVersionUID = 1L;

    ImageLoader$1(final int initialCapacity, final float loadFactor,
            final boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    // Entries evicted beyond 30 are moved to the soft-reference cache
    @Override
    protected boolean removeEldestEntry(
            final Map.Entry<String, Bitmap> eldest) {
        // Checked after each insertion: the 31st put makes the size 31, so the eldest entry is
        // moved and the map returns to 30.
        if (size() > 30) {
            ImageLoader.softCache.put(eldest.getKey(),
                    new SoftReference<Bitmap>(eldest.getValue()));
            return true;
        }
        return false;
    }

}
