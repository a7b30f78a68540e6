/*
 * Holds one person's contact data as plain strings, each null until set, and checks or derives
 * nothing. Each field has a getter and a setter, so a JSON reader can fill the object and screens
 * can read it by property name.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * One person of a class member's PersonalList (ClassMailListDetail/LoadPersonalDetails): the
 * member, then the members related to them (a pupil's parents, a parent's children).
 */
public class ClassContactsMemeberDetail {
	private String MemberId;
	private String RealName;
	private String NickName;
	private String HeadPicUrl;
	private String Telephone;
	private String Email;
	/**
	 * QRCode may be absent for a person, in which case it stays null.
	 */
	private String QRCode;

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getQRCode() {
		return QRCode;
	}

	public void setQRCode(String qRCode) {
		QRCode = qRCode;
	}
}
