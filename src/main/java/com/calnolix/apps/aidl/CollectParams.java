package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player hands to the app when a course is collected, in CourseInfo's terms: id, image,
 * title, resource type, author code, description, knowledge point and course URL. p is the query
 * the player appends to the course's download URLs.
 */
public class CollectParams implements Parcelable {
	public String microId;
	public String imgUrl;
	public String nickname;
	public int resourceType;
	public String code;
	public String description;
	public String point;
	public String resourceUrl;
	public String p;

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<CollectParams> CREATOR = new CollectParamsCreator();

	public CollectParams() {
	}

	CollectParams(Parcel in) {
		microId = in.readString();
		imgUrl = in.readString();
		nickname = in.readString();
		resourceType = in.readInt();
		code = in.readString();
		description = in.readString();
		point = in.readString();
		resourceUrl = in.readString();
		p = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(microId);
		dest.writeString(imgUrl);
		dest.writeString(nickname);
		dest.writeInt(resourceType);
		dest.writeString(code);
		dest.writeString(description);
		dest.writeString(point);
		dest.writeString(resourceUrl);
		dest.writeString(p);
	}
}
