/*
 * Parcelable carrying two strings and a flag across Binder calls; writeToParcel and the Parcel
 * constructor must write and read title, description and selected in the same order.
 */
package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionData implements Parcelable {
	
	String title, description;
	boolean selected;
	
	public CollectionData() {
		
	}
	
	protected CollectionData(Parcel in) {
		title = in.readString();
		description = in.readString();
		// The flag travels as one byte, and any nonzero value reads as true.
		selected = in.readByte() != 0;
	}

	public static final Parcelable.Creator<CollectionData> CREATOR = new CollectionDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dst, int flag) {
		dst.writeString(title);
		dst.writeString(description);
		dst.writeByte((byte) (selected ? 1 : 0));
	}
}
