/*
 * Serializable holder of a member ID, an account and a course count. courseNum defaults to zero,
 * and nothing here checks its sign or whether the strings are null.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

public class TeacherInfo implements Serializable{
	private String memberId;
	private String account;
	private int courseNum;

	public String getAccount() {
		return account;
	}

	public int getCourseNum() {
		return courseNum;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCourseNum(int courseNum) {
		this.courseNum = courseNum;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

}
