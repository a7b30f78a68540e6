/*
 * Parcelable creator for SharedResource. createFromParcel builds one through its Parcel
 * constructor, and newArray allocates an empty array of the given size, each through a public
 * helper.
 */
package com.calnolix.apps.share;

import android.os.Parcel;
import android.os.Parcelable;

class SharedResourceCreator implements Parcelable.Creator<SharedResource> {
	@Override
	public SharedResource createFromParcel(Parcel in) {
		return createResource(in);
	}

	@Override
	public SharedResource[] newArray(int size) {
		return newResourceArray(size);
	}

	public SharedResource createResource(Parcel in) {
		return new SharedResource(in);
	}

	public SharedResource[] newResourceArray(int size) {
		return new SharedResource[size];
	}
}
