/*
 * Holds a school's resource domain, id, name and logo together with student and teacher ids and
 * admin and parent flags, each behind a getter and setter that store values unchanged. It
 * implements Serializable for standard Java serialization.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one and earlier
 * serialized data no longer reads back.
 */
public class SchoolInfo implements Serializable {
	/**
	 * ResDomain 资源服务器地址
	 * IsParent 是否为家长
	 * SchoolId 学校ID
	 * TeacherId 老师ID
	 * SchoolLogo 学校logo
	 */
	private String ResDomain;
	/**
	 * The flags are boxed Boolean and stay null until set; unboxing a getter result, e.g. in an
	 * if, throws NullPointerException while it is unset.
	 */
	private Boolean IsAdmin, IsParent;
	private String SchoolId,  SchoolName, StudentId, TeacherId, SchoolLogo;

	public Boolean getIsAdmin() {
		return IsAdmin;
	}

    public Boolean getIsParent() {
        return IsParent;
    }

    public String getResDomain() {
		return ResDomain;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public String getSchoolName() {
		return SchoolName;
	}


    public String getStudentId() {
        return StudentId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

	public String getSchoolLogo() {
		return SchoolLogo;
	}

	public void setIsAdmin(Boolean isAdmin) {
		IsAdmin = isAdmin;
	}

    public void setIsParent(Boolean isParent) {
        IsParent = isParent;
    }

    public void setResDomain(String resDomain) {
        ResDomain = resDomain;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

	public void setSchoolLogo(String schoolLogo) {
		SchoolLogo = schoolLogo;
	}

}
