/*
 * Shows toasts. Each static helper makes a long-duration toast when the context is not null. The
 * shared instance rate-limits the network-unavailable message by keeping the last toast and the
 * time it was shown.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.Toast;

import com.galtalin.apps.weike.wawaweike.R;

public class ToastUtils {
    private Toast toast;
    private long lastToastTime = 0L;

    private static ToastUtils instance;

    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }

        return instance;
    }

    public static void showToastRes(Context c, int resId) {
        if (c != null) {
            Toast.makeText(c, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showToastText(Context c, String text) {
        if (c != null) {
            Toast.makeText(c, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToastRes(Context c, int resId) {
        if (c != null) {
            Toast.makeText(c, resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes text, not a resource id, and delegates to showShortToastText.
     */
    public static void showShortToastRes(Context c, String text) {
        showShortToastText(c, text);
    }

    public static void showShortToastText(Context c, String text) {
        if (c != null) {
            Toast.makeText(c, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Example: calls at 0, 500 and 1200 ms show a toast at 0 and 1200 only; each shown toast first
     * cancels the previous one.
     */
    public void showNetworkUnavailable(Context context)  {
        if (System.currentTimeMillis() - lastToastTime > 1000L ) {
            if (context != null) {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT);
                toast.show();
            }
            // Set even when context is null, so a call with a null context still starts a
            // one-second quiet period.
            lastToastTime = System.currentTimeMillis();
        }
    }
}
