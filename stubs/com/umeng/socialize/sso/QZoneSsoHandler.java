/*
 * Stand-in for the umeng share SDK: registers a QQ platform (app id and key); the stand-in keeps none.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
