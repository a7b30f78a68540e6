/*
 * Carries a class name, a head picture URL and a QR code string for one class, set and read only
 * through plain accessors.
 */
package com.torvibex.app.wawaschool.pojo;

public class ClassContacts2DCode {

	private String ClassMailName;
	private String HeadPicUrl;
	private String QRCode;

	public String getClassMailName() {
		return ClassMailName;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public String getQRCode() {
		return QRCode;
	}

	public void setClassMailName(String classMailName) {
		this.ClassMailName = classMailName;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.HeadPicUrl = headPicUrl;
	}

	public void setQRCode(String qRCode) {
		this.QRCode = qRCode;
	}
}
