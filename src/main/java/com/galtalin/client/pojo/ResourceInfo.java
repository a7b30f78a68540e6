/*
 * Holds one resource's data as a bean with getters and setters, and flattens it into an Android
 * Parcel so it can travel in intents and bundles. writeToParcel and the Parcel constructor handle
 * the same three ints and five strings and must keep them in the same order.
 */
package com.galtalin.client.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A resource picked for a course page or downloaded from a list: type 2 picture, 3 audio, 4 video.
 */
public class ResourceInfo implements Parcelable {
    /**
     * The Parcelable contract requires a public static field with exactly the name CREATOR; the
     * framework reads it to rebuild objects from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new ResourceInfoCreator();

    private int type;
    private String path;
    private String resourcePath;
    private String title;
    private String thumbnailUrl;
    private int mediaType;
    private String shareAddress;
    private int resourceType;

    public ResourceInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel carries no field
     * names, so adding or moving a field on only one side shifts every later value, for example
     * reading part of shareAddress where resourceType is expected.
     */
    ResourceInfo(Parcel in) {
        type = in.readInt();
        path = in.readString();
        resourcePath = in.readString();
        title = in.readString();
        thumbnailUrl = in.readString();
        mediaType = in.readInt();
        shareAddress = in.readString();
        resourceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(resourcePath);
        dest.writeString(title);
        dest.writeString(thumbnailUrl);
        dest.writeInt(mediaType);
        dest.writeString(shareAddress);
        dest.writeInt(resourceType);
    }

    @Override
    public int describeContents() {
        // 0 says the flattened form holds no file descriptors.
        return 0;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    /**
     * getResourceUrl below returns this same field, so setting resourcePath changes both getters.
     */
    public String getResourcePath() { return resourcePath; }
    public void setResourcePath(String resourcePath) { this.resourcePath = resourcePath; }
    /** Lists and the video import read the resource's address under this name. */
    public String getResourceUrl() { return resourcePath; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public String getShareAddress() { return shareAddress; }
    public void setShareAddress(String shareAddress) { this.shareAddress = shareAddress; }
    public int getResourceType() { return resourceType; }
    public void setResourceType(int resourceType) { this.resourceType = resourceType; }
}
