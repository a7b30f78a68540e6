/*
 * Parcelable creator that rebuilds NormalProperty from a Parcel and allocates NormalProperty
 * arrays.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

class NormalPropertyCreator implements Parcelable.Creator<NormalProperty> {
    @Override
    public NormalProperty createFromParcel(Parcel in) {
        return new NormalProperty(in);
    }

    @Override
    public NormalProperty[] newArray(int size) {
        return new NormalProperty[size];
    }
}
