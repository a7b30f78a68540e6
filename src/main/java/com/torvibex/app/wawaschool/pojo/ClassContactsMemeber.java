/*
 * Holds one member of a class contact list: contact details, display names, an identity string, a
 * role code and two state ints, plus the class and school the member belongs to. Unlike
 * ClassContacts, every int field here is returned raw by its getter, so callers test
 * HeadTeacherState and WorkingState against zero themselves. IsFriend is already stored as a
 * boolean.
 */
package com.torvibex.app.wawaschool.pojo;

public class ClassContactsMemeber {
	private String Email;
	private String Telephone;
	private String MemberId;//成员ID
	private String HeadPicUrl;//头像地址
	private String Id;
	private String NoteName;//表示备注名称
	private String RealName;//用户名
	private String Nickname;//昵称
	private String Identity;//身份信息
	private int Role; //Role	1：学生 2：家长 3：老师
	private boolean IsFriend;
	private int HeadTeacherState; //HeadTeacherState 0:非班主任 非0:班主任
	/**
	 * Spelled in lower camel case, unlike the other fields, so any code that matches fields by
	 * name sees exactly classId and schoolId.
	 */
	private String classId;
	private String schoolId;
	private int WorkingState; // 0:非管理员 非0:管理老师

	public String getClassId() {
		return classId;
	}

	public String getEmail() {
		return Email;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	/**
	 * Returns the raw state, and any nonzero value marks a head teacher, so compare it with 0
	 * rather than with 1.
	 */
	public int getHeadTeacherState() {
		return HeadTeacherState;
	}

	public String getId() {
		return Id;
	}

	public String getIdentity() {
		return Identity;
	}

	public boolean getIsFriend() {
		return IsFriend;
	}

	public String getMemberId() {
		return MemberId;
	}

	public String getNickname() {
		return Nickname;
	}

	public String getNoteName() {
		return NoteName;
	}

	public String getRealName() {
		return RealName;
	}

	/**
	 * Returns the int code as stored, following the 1, 2, 3 mapping listed at the field.
	 */
	public int getRole() {
		return Role;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getTelephone() {
		return Telephone;
	}

	/**
	 * Like HeadTeacherState, this is returned raw, and any nonzero value means a managing teacher.
	 */
	public int getWorkingState() {
		return WorkingState;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}

	public void setHeadTeacherState(int headTeacherState) {
		HeadTeacherState = headTeacherState;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIdentity(String identity) {
		Identity = identity;
	}

	public void setIsFriend(boolean isFriend) {
		IsFriend = isFriend;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public void setNoteName(String noteName) {
		NoteName = noteName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public void setRole(int role) {
		Role = role;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public void setWorkingState(int workingState) {
		WorkingState = workingState;
	}
}
