/*
 * Mutable holder for one share: title, content, optional media and target URL read by
 * ShareController, plus a SharedResource carried alongside. All fields start null. share trims
 * targetUrl in place, and only UMImage or UMVideo media are used.
 */
package com.calnolix.apps.share;

import com.umeng.socialize.media.UMediaObject;

public class ShareData {
	private String title;
	private String content;
	private UMediaObject media;
	private String targetUrl;
	private SharedResource resource;

	public ShareData() {
	}

	public String getTitle() {
		return title;
	}

	public void setResource(SharedResource resource) {
		this.resource = resource;
	}

	public SharedResource getResource() {
		return resource;
	}

	public void setMedia(UMediaObject media) {
		this.media = media;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public UMediaObject getMedia() {
		return media;
	}
}
