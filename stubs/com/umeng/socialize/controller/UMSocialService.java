/*
 * Stand-in for the umeng share SDK's share service. It sends nothing anywhere: a direct share
 * reports a start and then a completion with status 200 to its listener.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
    private final Config config = new Config();
    private UMediaObject shareMedia;

    public Config getConfig() {
        return config;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void directShare(Context context, SHARE_MEDIA platform,
            SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, 200, null);
        }
    }

    public static class Config {
        public void closeToast() {
        }
    }
}
