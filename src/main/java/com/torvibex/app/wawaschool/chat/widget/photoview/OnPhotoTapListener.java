package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.view.View;

/**
 * Tap callback for taps on the photo, kept separate from OnViewTapListener.
 */
public interface OnPhotoTapListener {

	/**
     * Called when the user taps on a photo.
     * 
     * @param view - View the user tapped.
     * @param x - horizontal position of the tap.
     * @param y - vertical position of the tap.
     */
    void onPhotoTap(View view, float x, float y);
}
