/*
 * Parcelable creator that rebuilds SlideInPlaybackParam through its Parcel constructor and
 * allocates typed arrays when Android unparcels them.
 */
package com.calnolix.apps.iemaker.base.interactionlayer.data;

import android.os.Parcel;
import android.os.Parcelable;

class SlideInPlaybackParamCreator implements Parcelable.Creator<SlideInPlaybackParam> {
    @Override
    public SlideInPlaybackParam createFromParcel(Parcel in) {
        return new SlideInPlaybackParam(in);
    }

    @Override
    public SlideInPlaybackParam[] newArray(int size) {
        return new SlideInPlaybackParam[size];
    }
}
