package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class CourseConfigCreator implements Parcelable.Creator<CourseConfig> {

	@Override
	public CourseConfig createFromParcel(Parcel source) {
		CourseConfig config = new CourseConfig(source);
		return config;
	}

	@Override
	public CourseConfig[] newArray(int size) {
		// Every slot in the new array is null.
		return new CourseConfig[size];
	}

}
