/*
 * Android Parcelable creator that rebuilds ResourceInfo objects from a Parcel and allocates
 * ResourceInfo arrays, with the untyped interface methods delegating to the typed helpers.
 */
package com.galtalin.client.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class ResourceInfoCreator implements Parcelable.Creator {
    public ResourceInfo parseParcel(Parcel in) {
            return new ResourceInfo(in);
        }

        public ResourceInfo[] newResourceArray(int size) {
            return new ResourceInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newResourceArray(size);
        }
}
