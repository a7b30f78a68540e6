package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A role row of the member: Role is its label, RoleType 1 a student, 2 a parent and 3 a teacher,
 * ApplyName the school applied in and State the index into the role check state labels.
 */
public class RoleInfo implements Serializable {
	private String Id;
	private String Role;
	private int RoleType;
	private String ApplyName;
	private int State;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getRole() {
		return Role;
	}

	public void setRole(String role) {
		Role = role;
	}

	public int getRoleType() {
		return RoleType;
	}

	public void setRoleType(int roleType) {
		RoleType = roleType;
	}

	public String getApplyName() {
		return ApplyName;
	}

	public void setApplyName(String applyName) {
		ApplyName = applyName;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}
}
