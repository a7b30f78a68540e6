/*
 * Runs a Runnable on the view's next animation frame through View.postOnAnimation, which needs API
 * 16.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AnimationCompat {
	public static void postOnAnimation(View view, Runnable command) {
		view.postOnAnimation(command);
	}
}
