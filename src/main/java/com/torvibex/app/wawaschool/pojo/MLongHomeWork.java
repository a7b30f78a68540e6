/*
 * Holds a long homework entry as strings plus a read flag, with plain getters and setters.
 * Compared with MHomework it has a creation time and a start and end date, and no class id.
 * toAssignmentDTO keeps only the id and read state.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;

// 长作业
public class MLongHomeWork {
	private String Id;

	private String SchoolId;

	private String SchoolName;

	private String TeacherName;

	private String TeacherHeadPicUrl;

	private String ClassName;

	private String Title;

	private String Content;

	/**
	 * CreateTime, StartDate and EndDate are all kept as raw strings. Nothing here parses them or
	 * checks that the start comes before the end.
	 */
	private String CreateTime;

	private String StartDate;

	private String EndDate;

	/**
	 * False until setRead is called.
	 */
	private boolean isRead;

	public String getClassName() {
		return ClassName;
	}

	public String getContent() {
		return Content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getEndDate() {
		return EndDate;
	}

	public String getId() {
		return Id;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public String getStartDate() {
		return StartDate;
	}

	public String getTeacherHeadPicUrl() {
		return TeacherHeadPicUrl;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public String getTitle() {
		return Title;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setTeacherHeadPicUrl(String teacherHeadPicUrl) {
		TeacherHeadPicUrl = teacherHeadPicUrl;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	public void setTitle(String title) {
		Title = title;
	}
	
	/**
	 * Builds the DTO from Id and isRead alone, so two entries with the same Id give DTOs that
	 * differ only in their read flag.
	 */
	public AssignmentDTO toAssignmentDTO() {
		return new AssignmentDTO(Id, isRead);
	}
}
