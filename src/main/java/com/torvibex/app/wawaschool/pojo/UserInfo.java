/*
 * Holds the logged-in member as a Serializable bean. Every field is set and read through its own
 * accessor, and nothing here parses or checks the values. Roles, SchoolIds and SchoolNames stay
 * raw strings that callers must split themselves. SchoolList is a separate structured list stored
 * next to those strings.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in member, as the account endpoints return it (MemberId, NickName, ... at the top
 * level of the reply). Roles is a comma-separated list of role numbers; State 0 is an unbound
 * account. SchoolIds and SchoolNames are ';'-separated and matched by index.
 */
public class UserInfo implements Serializable {
	/**
	 * Sex and Birthday are strings kept in whatever form the reply sent.
	 */
	private String MemberId, UserName, NickName, RealName, Email, Mobile, Sex, Birthday;
	/**
	 * Roles "1,3" holds two role numbers. SchoolIds "a;b" with SchoolNames "X;Y" pairs a with X
	 * and b with Y by index, so both strings need the same number of parts.
	 */
	private String HeaderPic, Roles, QRCode, SchoolIds, SchoolNames, Yeid;
	/**
	 * An int defaults to 0, so a member whose State was never set reads as unbound.
	 */
	private int State;
	private List<SchoolInfo> SchoolList;

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getHeaderPic() {
		return HeaderPic;
	}

	public void setHeaderPic(String headerPic) {
		HeaderPic = headerPic;
	}

	public String getRoles() {
		return Roles;
	}

	public void setRoles(String roles) {
		Roles = roles;
	}

	public String getQRCode() {
		return QRCode;
	}

	public void setQRCode(String qRCode) {
		QRCode = qRCode;
	}

	public String getSchoolIds() {
		return SchoolIds;
	}

	public void setSchoolIds(String schoolIds) {
		SchoolIds = schoolIds;
	}

	public String getSchoolNames() {
		return SchoolNames;
	}

	public void setSchoolNames(String schoolNames) {
		SchoolNames = schoolNames;
	}

	public String getYeid() {
		return Yeid;
	}

	public void setYeid(String yeid) {
		Yeid = yeid;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	/**
	 * Nothing here keeps SchoolList in step with the ';'-separated SchoolIds and SchoolNames
	 * strings.
	 */
	public List<SchoolInfo> getSchoolList() {
		return SchoolList;
	}

	public void setSchoolList(List<SchoolInfo> schoolList) {
		SchoolList = schoolList;
	}
}
