/*
 * Holds one resource as it goes to contacts and can cross both Parcel and Serializable boundaries.
 * writeToParcel writes the nine string fields in a fixed order, and the Parcel constructor reads
 * them back in exactly that order. A field added to one side must be added at the same place on
 * the other.
 */
package com.calnolix.apps.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A resource as it is sent to contacts: id, type ("stream", "file" or "html"), title, description,
 * thumbnail, its URL and share URL, and its author. Parcelled in this field order.
 */
public class SharedResource implements Parcelable, Serializable {
	/**
	 * Android finds this public static field by its name CREATOR to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<SharedResource> CREATOR = new SharedResourceCreator();

	private String id;
	private String type;
	private String title;
	private String description;
	private String thumbnailUrl;
	private String url;
	private String shareUrl;
	private String authorId;
	private String authorName;

	public SharedResource() {
	}

	/**
	 * The order must match writeToParcel exactly; a mismatch shifts every later field, e.g. the
	 * title would land in type.
	 */
	SharedResource(Parcel in) {
		id = in.readString();
		type = in.readString();
		title = in.readString();
		description = in.readString();
		thumbnailUrl = in.readString();
		url = in.readString();
		shareUrl = in.readString();
		authorId = in.readString();
		authorName = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 because the parcelled content holds only strings, no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null, so unset fields survive the round trip as null.
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(thumbnailUrl);
		dest.writeString(url);
		dest.writeString(shareUrl);
		dest.writeString(authorId);
		dest.writeString(authorName);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
}
