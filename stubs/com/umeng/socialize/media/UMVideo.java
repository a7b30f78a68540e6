/*
 * Stand-in for the umeng share SDK: a video link to share, with its thumbnail.
 */
package com.umeng.socialize.media;

public class UMVideo implements UMediaObject {
    private String url;
    private String thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
