/*
 * Holds a school's QR code, address, id, intro, logo, name and phone with two boolean flags. The
 * fields are public, so the getters and setters match direct field access.
 */
package com.torvibex.app.wawaschool.pojo;

public class SchoolInfoPojo  {
	public String GQRCode,SchoolAddress,SchoolId,SchoolIntro,SchoolLogo,SchoolName,SchoolPhone;
	/**
	 * As primitive booleans, both flags read false until set.
	 */
	public boolean IsAttention,IsinSchool;
	public String getGQRCode() {
		return GQRCode;
	}
	public boolean getIsinSchool() {
		return IsinSchool;
	}
	public String getSchoolAddress() {
		return SchoolAddress;
	}
	public String getSchoolId() {
		return SchoolId;
	}
	public String getSchoolIntro() {
		return SchoolIntro;
	}
	public String getSchoolLogo() {
		return SchoolLogo;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public String getSchoolPhone() {
		return SchoolPhone;
	}
	/**
	 * This getter is named isIsAttention while the other flag uses getIsinSchool, so callers must
	 * use each exact name.
	 */
	public boolean isIsAttention() {
		return IsAttention;
	}
	public void setGQRCode(String gQRCode) {
		GQRCode = gQRCode;
	}
	public void setIsAttention(boolean isAttention) {
		IsAttention = isAttention;
	}
	public void setIsinSchool(boolean isinSchool) {
		IsinSchool = isinSchool;
	}
	public void setSchoolAddress(String schoolAddress) {
		SchoolAddress = schoolAddress;
	}
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}
	public void setSchoolIntro(String schoolIntro) {
		SchoolIntro = schoolIntro;
	}
	public void setSchoolLogo(String schoolLogo) {
		SchoolLogo = schoolLogo;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public void setSchoolPhone(String schoolPhone) {
		SchoolPhone = schoolPhone;
	}
	
}
