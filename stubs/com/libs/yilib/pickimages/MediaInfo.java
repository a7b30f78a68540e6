// Stand-in for the yilib media picker's result item (outside library, not available).
package com.libs.yilib.pickimages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked file.
 */
public class MediaInfo implements Parcelable {
	public String mPath;

	public MediaInfo() {
	}

	public MediaInfo(String path) {
		mPath = path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPath);
	}

	public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
		@Override
		public MediaInfo createFromParcel(Parcel in) {
			return new MediaInfo(in.readString());
		}

		@Override
		public MediaInfo[] newArray(int size) {
			return new MediaInfo[size];
		}
	};
}
