package com.torvibex.app.wawaschool.net;

import android.content.Context;

import com.duowan.mobile.netroid.RequestQueue;

/**
 * Holds the one request queue of the application; every caller gets the same queue.
 */
public class Netroid {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue newRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(4);
        }
        return requestQueue;
    }
}
