/*
 * Stand-in for the umeng share SDK: the text, link and media of one platform's share.
 */
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMediaObject media;

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    public void setShareImage(UMImage image) {
        media = image;
    }

    public void setShareVideo(UMVideo video) {
        media = video;
    }
}
