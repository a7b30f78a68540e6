package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class NewResourceInfoCreator implements Parcelable.Creator<NewResourceInfo> {

	@Override
	public NewResourceInfo createFromParcel(Parcel source) {
		NewResourceInfo info = new NewResourceInfo(source);
		return info;
	}

	@Override
	public NewResourceInfo[] newArray(int size) {
		// Every slot in the new array is null.
		return new NewResourceInfo[size];
	}

}
