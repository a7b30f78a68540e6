/*
 * Hides the activity's soft keyboard by passing it to ActivityHelper.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;

public class AADeviceUtils {

    public static void hideSoftKeyboard(Activity activity) {
        ActivityHelper.hideSoftInput(activity);
    }
}
