/*
 * Holds one lesson's details as plain strings and an int count, plus nested lists of teachers,
 * students, handouts and homework, each exposed through a matching getter and setter with no
 * checks or conversion. No field is derived from another, so related values have to be kept
 * consistent by whoever fills the object.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class LessonDetail {

	private String Id;
	private String SchoolId;
	/**
	 * Kept as text. No date parsing or format check happens here.
	 */
	private String Date;
	private String CourseName;
	private String TeacherName;
	private String ClassNames;
	/**
	 * Stored apart from StuList. setStuCount never reads the list and setStuList never updates the
	 * count, so the two can disagree.
	 */
	private int StuCount;
	private String RoomName;
	/**
	 * The four list fields store and return the exact references passed to their setters. A caller
	 * that changes a returned list changes this object, and each list stays null until its setter
	 * runs.
	 */
	private List<Teacher> TeacherList;
	private List<Student> StuList;
	private List<Handout> HandoutList;
	private List<Homework> HomeworkList;

	public String getClassNames() {
		return ClassNames;
	}

	public String getCourseName() {
		return CourseName;
	}

	public String getDate() {
		return Date;
	}

	public List<Handout> getHandoutList() {
		return HandoutList;
	}

	public List<Homework> getHomeworkList() {
		return HomeworkList;
	}

	public String getId() {
		return Id;
	}

	public String getRoomName() {
		return RoomName;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public int getStuCount() {
		return StuCount;
	}

	public List<Student> getStuList() {
		return StuList;
	}

	public List<Teacher> getTeacherList() {
		return TeacherList;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setClassNames(String classNames) {
		ClassNames = classNames;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setHandoutList(List<Handout> handoutList) {
		HandoutList = handoutList;
	}

	public void setHomeworkList(List<Homework> homeworkList) {
		HomeworkList = homeworkList;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setRoomName(String roomName) {
		RoomName = roomName;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public void setStuCount(int stuCount) {
		StuCount = stuCount;
	}

	public void setStuList(List<Student> stuList) {
		StuList = stuList;
	}

	public void setTeacherList(List<Teacher> teacherList) {
		TeacherList = teacherList;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
}
