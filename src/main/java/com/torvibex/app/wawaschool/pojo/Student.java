/*
 * Holds a student's member ID, avatar and name as three strings with plain getters and setters;
 * nothing is checked, and each field stays null until set.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * 学生
 *
 */
public class Student {
	private String Id;//会员ID
	private String TouXiang;//学生头像
	private String StuName;//学生姓名

	public String getId() {
		return Id;
	}

	public String getStuName() {
		return StuName;
	}

	public String getTouXiang() {
		return TouXiang;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setStuName(String stuName) {
		StuName = stuName;
	}

	public void setTouXiang(String touXiang) {
		TouXiang = touXiang;
	}
}
