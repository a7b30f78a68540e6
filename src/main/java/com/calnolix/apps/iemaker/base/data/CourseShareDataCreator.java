/*
 * Parcelable creator that rebuilds CourseShareData through its protected Parcel constructor and
 * allocates typed arrays for Android's unparceling code.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

class CourseShareDataCreator implements Parcelable.Creator<CourseShareData> {
    @Override
    public CourseShareData createFromParcel(Parcel in) {
        return new CourseShareData(in);
    }

    @Override
    public CourseShareData[] newArray(int size) {
        return new CourseShareData[size];
    }
}
