/*
 * Holds one homework item as string fields plus a read flag, with plain getters and setters.
 * toAssignmentDTO reduces it to just the id and read state for the AssignmentDTO type in the
 * db.dto package.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;

// 作业详情
public class MHomework{
	private String Id;

	private String SchoolId;

	private String SchoolName;

	private String TeacherName;

	private String TeacherHeadPicUrl;

	private String ClassID;

	private String ClassName;

	private String Title;

	private String Content;

	private String Date;

	/**
	 * Defaults to false until setRead is called. The accessors follow boolean bean naming:
	 * isRead() as the getter and setRead() as the setter.
	 */
	private boolean isRead;

	public String getClassID() {
		return ClassID;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getContent() {
		return Content;
	}

	public String getDate() {
		return Date;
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

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setDate(String date) {
		Date = date;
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
	 * Only Id and isRead carry over and every other field is dropped. A null Id is passed through
	 * as is, giving a DTO with a null id.
	 */
	public AssignmentDTO toAssignmentDTO() {
		return new AssignmentDTO(Id, isRead);
	}
}
