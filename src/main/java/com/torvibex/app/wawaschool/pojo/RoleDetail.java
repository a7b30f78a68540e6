package com.torvibex.app.wawaschool.pojo;

/**
 * A role the member applied for: the school it was applied in and its CheckState (the index into
 * the role check state labels).
 */
public class RoleDetail {
	private String Id;
	private String SchoolName;
	private int CheckState;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public int getCheckState() {
		return CheckState;
	}

	public void setCheckState(int checkState) {
		CheckState = checkState;
	}
}
