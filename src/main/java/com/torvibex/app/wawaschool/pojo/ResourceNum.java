package com.torvibex.app.wawaschool.pojo;

/**
 * How many resources of one type there are: MType and MNumber come as decimal text.
 */
public class ResourceNum {
	private String MType;
	private String MNumber;

	public String getMType() {
		return MType;
	}

	public void setMType(String mType) {
		MType = mType;
	}

	public String getMNumber() {
		return MNumber;
	}

	public void setMNumber(String mNumber) {
		MNumber = mNumber;
	}
}
