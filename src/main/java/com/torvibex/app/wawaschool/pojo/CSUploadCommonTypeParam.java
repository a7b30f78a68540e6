package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * Serializable parameter holder with ids for an auditing space, an outline, a school and a
 * section, plus a check state and memo, an operator, a section name, a title and an int IsCourse.
 * Every field is public and also has a plain getter and setter with no checks. A value written
 * directly and a value written through a setter end up in the same field.
 */
public class CSUploadCommonTypeParam implements Serializable {
	public String AuditingSpaceId;
	public String CheckMemo;
	public String CheckState;
	public String Id;
	public int IsCourse;
	public String MicroID;
	public String Operator;
	public String OutlineId;
	public String SchoolId;
	public String SectionId;
	public String SectionName;
	public String Title;

    public String getAuditingSpaceId() {
        return AuditingSpaceId;
    }

    public String getCheckMemo() {
        return CheckMemo;
    }

    public String getCheckState() {
        return CheckState;
    }

    public String getId() {
        return Id;
    }

    public int getIsCourse() {
        return IsCourse;
    }

    public String getMicroID() {
        return MicroID;
    }

    public String getOperator() {
        return Operator;
    }

    public String getOutlineId() {
        return OutlineId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSectionId() {
        return SectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getTitle() {
        return Title;
    }

    public void setAuditingSpaceId(String auditingSpaceId) {
        AuditingSpaceId = auditingSpaceId;
    }

    public void setCheckMemo(String checkMemo) {
        CheckMemo = checkMemo;
    }

    public void setCheckState(String checkState) {
        CheckState = checkState;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsCourse(int isCourse) {
        IsCourse = isCourse;
    }

    public void setMicroID(String microID) {
        MicroID = microID;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public void setOutlineId(String outlineId) {
        OutlineId = outlineId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
