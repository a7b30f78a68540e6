/*
 * Models a media-list resource that can cross Android components as a Parcel, nesting its split
 * pages as NewResourceInfo parcels, and can build a playable CourseInfo from its own fields. The
 * parcel holds the five strings, the type, a presence flag and then the page list. The constructor
 * and writeToParcel must keep that order in step.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource of a media list; a PDF or PPT document also carries its pages, split into
 * SplitInfoList.
 */
public class NewResourceInfoTag implements Parcelable {
	/**
	 * Android finds this static CREATOR to rebuild the type from a Parcel.
	 */
	public static final Parcelable.Creator<NewResourceInfoTag> CREATOR = new NewResourceInfoTagCreator();

	private String Id, Title, ResourceUrl, Thumbnail, ShareAddress;
	private int ResourceType;
	private List<NewResourceInfo> SplitInfoList;

	public NewResourceInfoTag() {
	}

	NewResourceInfoTag(Parcel source) {
		Id = source.readString();
		Title = source.readString();
		ResourceUrl = source.readString();
		Thumbnail = source.readString();
		ShareAddress = source.readString();
		ResourceType = source.readInt();
		// A flag of 0 leaves SplitInfoList null; any other value creates a new list that
		// readTypedList then fills.
		if (source.readInt() != 0) {
			SplitInfoList = new ArrayList<NewResourceInfo>();
			source.readTypedList(SplitInfoList, NewResourceInfo.CREATOR);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeString(Title);
		dest.writeString(ResourceUrl);
		dest.writeString(Thumbnail);
		dest.writeString(ShareAddress);
		dest.writeInt(ResourceType);
		// The flag keeps null apart from empty: null writes 0 and reads back as null, while an
		// empty list writes 1 and a zero-length list and reads back as empty.
		dest.writeInt(SplitInfoList != null ? 1 : 0);
		if (SplitInfoList != null) {
			// Each page is written by its own writeToParcel and read back through
			// NewResourceInfo.CREATOR.
			dest.writeTypedList(SplitInfoList);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getResourceUrl() {
		return ResourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		ResourceUrl = resourceUrl;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getShareAddress() {
		return ShareAddress;
	}

	public void setShareAddress(String shareAddress) {
		ShareAddress = shareAddress;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public void setResourceType(int resourceType) {
		ResourceType = resourceType;
	}

	public List<NewResourceInfo> getSplitInfoList() {
		return SplitInfoList;
	}

	public void setSplitInfoList(List<NewResourceInfo> splitInfoList) {
		SplitInfoList = splitInfoList;
	}

	/**
	 * The course to play, for a numeric Id; null otherwise.
	 */
	public CourseInfo getCourseInfo() {
		// Same rule as in NewResourceInfo: Id 42 gives a course with id 42, while a null, empty or
		// 4a Id gives null.
		if (TextUtils.isEmpty(Id) || !TextUtils.isDigitsOnly(Id)) {
			return null;
		}
		CourseInfo info = new CourseInfo();
		info.setId(Integer.valueOf(Id));
		info.setNickname(Title);
		info.setImgurl(Thumbnail);
		info.setResourceurl(ResourceUrl);
		return info;
	}
}
