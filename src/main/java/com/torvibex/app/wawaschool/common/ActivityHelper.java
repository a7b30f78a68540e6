/*
 * Every show and hide alias here ends in showSoftInput or hideSoftInput, which go through the
 * system input method service, so a change to those two reaches every caller.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard of a screen, for the view that has the focus.
 */
public class ActivityHelper {

    /**
     * Accepts any Context, but only an Activity can give a focused view; any other context always
     * takes the toggle branch.
     */
    public static void showSoftInput(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // With no focused view the keyboard is toggled, so if it is already up this call can
            // hide it.
            manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void showSoftKeyboard(Activity activity) {
        showSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity != null ? activity.getCurrentFocus() : null;
        // With no activity or no focused view nothing happens, because the window token comes from
        // the focused view.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideInput(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }
}
