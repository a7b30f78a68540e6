/*
 * Holds a teacher's header picture and name as strings; the empty constructor leaves both null
 * until the setters fill them.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * 老师
 *
 */
public class Teacher {
	private String HeaderPic;//老师头像
	private String TeacherName;//老师姓名

	public Teacher() {
	}

	public String getHeaderPic() {
		return HeaderPic;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setHeaderPic(String headerPic) {
		HeaderPic = headerPic;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
}
