package com.torvibex.app.wawaschool.common;

import android.content.Context;

public class DensityUtils {

    /** dp to pixels, rounded: 3 dp on a density of 2 is 6 px. */
    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
