/*
 * Rebuilds CollectParams objects from a Parcel for Binder calls; the typed helpers do the work and
 * the untyped Creator overrides just delegate to them.
 */
package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class CollectParamsCreator implements Parcelable.Creator {
	public CollectParams createParams(Parcel in) {
		return new CollectParams(in);
	}

	public CollectParams[] newParamsArray(int size) {
		return new CollectParams[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createParams(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newParamsArray(size);
	}
}
