/*
 * Restores NewResourceInfo objects from a Parcel through the NewResourceInfo constructor that
 * reads it, and creates empty NewResourceInfo arrays of any requested size.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class NewResourceInfoCreator implements Parcelable.Creator<NewResourceInfo> {

	@Override
	public NewResourceInfo createFromParcel(Parcel source) {
		return new NewResourceInfo(source);
	}

	@Override
	public NewResourceInfo[] newArray(int size) {
		return new NewResourceInfo[size];
	}

}
