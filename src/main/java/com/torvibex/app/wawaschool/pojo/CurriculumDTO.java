/*
 * Holds one schedule record for a member and a school, with teacher and student ids, a start time,
 * a month, a week number and the list of Lesson rows that make it up. It is a plain bean with no
 * checks: the strings and the list may be null, and the ints default to 0.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class CurriculumDTO {

	private String Id;
	private String MemberId;
	private String SchoolId;
	private int Role;
	private String TeacherId;
	private String StudentId;
	private String StartTime;
	private int Month;
	private int WeekNo;
	/**
	 * The getter hands back this same list object, so changes made through it also show up here.
	 */
	private List<Lesson> DetailList;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getSchoolId() {
		return SchoolId;
	}
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}
	public int getRole() {
		return Role;
	}
	public void setRole(int role) {
		Role = role;
	}
	public String getTeacherId() {
		return TeacherId;
	}
	public void setTeacherId(String teacherId) {
		TeacherId = teacherId;
	}
	public String getStudentId() {
		return StudentId;
	}
	public void setStudentId(String studentId) {
		StudentId = studentId;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTaime) {
		StartTime = startTaime;
	}
	public int getMonth() {
		return Month;
	}
	public void setMonth(int month) {
		Month = month;
	}
	public int getWeekNo() {
		return WeekNo;
	}
	public void setWeekNo(int weekNo) {
		WeekNo = weekNo;
	}
	public List<Lesson> getDetailList() {
		return DetailList;
	}
	public void setDetailList(List<Lesson> detailList) {
		DetailList = detailList;
	}
	
	
}
