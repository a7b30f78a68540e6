/*
 * Restores NewResourceInfoTag objects from a Parcel through the NewResourceInfoTag constructor
 * that reads it, and creates empty NewResourceInfoTag arrays of any requested size.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class NewResourceInfoTagCreator implements Parcelable.Creator<NewResourceInfoTag> {

	@Override
	public NewResourceInfoTag createFromParcel(Parcel source) {
		return new NewResourceInfoTag(source);
	}

	@Override
	public NewResourceInfoTag[] newArray(int size) {
		return new NewResourceInfoTag[size];
	}

}
