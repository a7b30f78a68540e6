/*
 * Rebuilds CourseInfo objects by passing the Parcel to the CourseInfo constructor, and allocates
 * CourseInfo arrays of the requested size.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class CourseInfoCreator implements Parcelable.Creator<CourseInfo> {

	@Override
	public CourseInfo createFromParcel(Parcel source) {
		return new CourseInfo(source);
	}

	@Override
	public CourseInfo[] newArray(int size) {
		return new CourseInfo[size];
	}

}
