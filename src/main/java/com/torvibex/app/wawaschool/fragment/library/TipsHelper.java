/*
 * One static helper that shows the network-error text as a short toast; call it on the UI thread,
 * since it creates a Toast.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.widget.Toast;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * Short tips shown to the user.
 */
public class TipsHelper {

    public static void showNetworkNotAvailable(Context context) {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
