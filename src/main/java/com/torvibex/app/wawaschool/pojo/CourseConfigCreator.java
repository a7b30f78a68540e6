/*
 * Rebuilds CourseConfig objects from a Parcel by handing it to the CourseConfig constructor, and
 * allocates CourseConfig arrays of a requested size.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class CourseConfigCreator implements Parcelable.Creator<CourseConfig> {

	@Override
	public CourseConfig createFromParcel(Parcel source) {
		return new CourseConfig(source);
	}

	@Override
	public CourseConfig[] newArray(int size) {
		return new CourseConfig[size];
	}

}
