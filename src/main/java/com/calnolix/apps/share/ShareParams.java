/*
 * Holds what a screen shares, filled through the six-argument constructor or the setters. Being
 * Serializable, it can travel in a Bundle together with its SharedResource.
 */
package com.calnolix.apps.share;

import java.io.Serializable;

/**
 * What a screen shares: title, text, the link (mUMVideoUrl), the thumbnail and the resource that
 * goes to contacts. Travels in a Bundle as "share_info".
 */
public class ShareParams implements Serializable {
	private String mTitle;
	private String mContent;
	/**
	 * Set only through the constructor; no accessor reads it back.
	 */
	private String mUMImageUrl;
	private String mUMVideoUrl;
	private String mThumbnailUrl;
	/**
	 * Only the constructor sets the resource; getmSharedResource returns it, possibly null.
	 */
	private SharedResource mSharedResource;

	public ShareParams() {
	}

	public ShareParams(String title, String content, String imageUrl, String videoUrl,
			String thumbnailUrl, SharedResource sharedResource) {
		mTitle = title;
		mContent = content;
		mUMImageUrl = imageUrl;
		mUMVideoUrl = videoUrl;
		mThumbnailUrl = thumbnailUrl;
		mSharedResource = sharedResource;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public String getmUMVideoUrl() {
		return mUMVideoUrl;
	}

	public void setmUMVideoUrl(String url) {
		mUMVideoUrl = url;
	}

	public String getmThumbnailUrl() {
		return mThumbnailUrl;
	}

	public void setmThumbnailUrl(String url) {
		mThumbnailUrl = url;
	}

	public SharedResource getmSharedResource() {
		return mSharedResource;
	}
}
