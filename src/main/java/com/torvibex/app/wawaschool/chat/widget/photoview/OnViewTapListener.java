package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.view.View;

/**
 * Receives taps on the view with their position; OnPhotoTapListener covers taps on the photo.
 */
public interface OnViewTapListener {

	/**
     * Called when the user taps on a view.
     * 
     * @param view - View the user tapped.
     * @param x - horizontal position of the tap.
     * @param y - vertical position of the tap.
     */
    void onViewTap(View view, float x, float y);
}
