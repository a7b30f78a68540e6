/*
 * Plain mutable bean carrying the settings for one upload: a school id and a student id string,
 * seven integer ids from grade through share, and unit and knowledge text. Callers either pass
 * everything to the full constructor or start from the empty one and use setters. Each getter
 * returns its field unchanged, with no checks or defaults applied.
 */
package com.torvibex.app.wawaschool.course.data;

public class UploadConfigInfo {
	/**
	 * These fields have no access modifier, so classes in this package can read and write them
	 * directly, bypassing the accessors.
	 */
	String schoolId;
	int gradeId;
	int subjectId;
	int versionId;
	int fasciculeId;
	int kindId;
	int typeId;
	int shareId;
	String unit; 
	String knowledge;
	String studentIds;

	/**
	 * Int ids start at 0 and string fields at null until setters run.
	 */
	public UploadConfigInfo() {
		
	}
	
	/**
	 * Seven int parameters sit in a row, from gradeId to shareId, so swapped arguments still
	 * compile; keep this order when calling.
	 */
	public UploadConfigInfo(String schoolId, int gradeId, int subjectId,
			int versionId, int fasciculeId, int kindId, int typeId, int shareId,
			String unit, String knowledge,
			String studentIds) {
		this.schoolId = schoolId;
		this.gradeId = gradeId;
		this.subjectId = subjectId;
		this.versionId = versionId;
		this.fasciculeId = fasciculeId;
		this.kindId = kindId;
		this.typeId = typeId;
		this.shareId = shareId;
		this.unit = unit;
		this.knowledge = knowledge;
		this.studentIds = studentIds;
	}

	public int getFasciculeId() {
		return fasciculeId;
	}

	public int getGradeId() {
		return gradeId;
	}

	public int getKindId() {
		return kindId;
	}

	public String getKnowledge() {
		return knowledge;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public int getShareId() {
		return shareId;
	}

	/**
	 * Returned as one string; this class never splits or checks it.
	 */
	public String getStudentIds() {
		return studentIds;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getUnit() {
		return unit;
	}

	public int getVersionId() {
		return versionId;
	}

	public void setFasciculeId(int fasciculeId) {
		this.fasciculeId = fasciculeId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
	}

	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public void setStudentIds(String studentIds) {
		this.studentIds = studentIds;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}
}
