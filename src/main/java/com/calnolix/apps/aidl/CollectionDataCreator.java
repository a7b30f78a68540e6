/*
 * Rebuilds CollectionData from a Parcel through its protected constructor, which this same-package
 * class can reach; the untyped Creator overrides delegate to the typed helpers.
 */
package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class CollectionDataCreator implements Parcelable.Creator {
	public CollectionData createData(Parcel in) {
		return new CollectionData(in);
	}

	public CollectionData[] newDataArray(int size) {
		return new CollectionData[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newDataArray(size);
	}
}
