/*
 * Parcelable creator that rebuilds SlideInputParam through its protected Parcel constructor and
 * allocates typed arrays.
 */
package com.calnolix.apps.iemaker.base.interactionlayer.data;

import android.os.Parcel;
import android.os.Parcelable;

class SlideInputParamCreator implements Parcelable.Creator<SlideInputParam> {
    @Override
    public SlideInputParam createFromParcel(Parcel in) {
        return new SlideInputParam(in);
    }

    @Override
    public SlideInputParam[] newArray(int size) {
        return new SlideInputParam[size];
    }
}
