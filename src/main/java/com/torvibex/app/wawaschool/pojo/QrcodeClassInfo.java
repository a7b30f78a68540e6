/*
 * Holds a class's id and name, its grade, school and head picture, and a QR code value as strings,
 * each behind a getter and setter that store the value unchanged. It implements Serializable, so
 * an instance can be written and read with standard Java serialization.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized instances unreadable.
 */
public class QrcodeClassInfo implements Serializable {
	/**
	 *     "ClassId": "班级ID",
	 *     "Cname": "班级名称", 
	 *     "Gname": "年级名称", 
	 *     "GradeId": "年级ID", 
	 *     "Qrcode": "二维码原始内容", 
	 *     "HeadPicUrl": "班级头像小图标", 
	 *     "SchoolId": "学校Id" 
	 */
	private String classId,cname,gname,gradeId,headPicUrl,qrcode,schoolId,sname;

	public String getClassId() {
		return classId;
	}

	public String getCname() {
		return cname;
	}

	public String getGname() {
		return gname;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getSchoolId() {
		return schoolId;
	}

	/**
	 * sname has no entry in the field note above; like every other field, it is null until its
	 * setter runs.
	 */
	public String getSname() {
		return sname;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}


}
