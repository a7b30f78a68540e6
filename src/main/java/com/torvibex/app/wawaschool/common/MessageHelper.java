/*
 * Shows short toast messages and quietly skips them when no context is given.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.Toast;

public class MessageHelper {

    /** A short message over the screen. */
    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
