/*
 * Holds a school's id, name, logo URL and a list of ClassContacts. The fields are package-private,
 * so classes in this package can read and write them without the accessors.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class SchoolContacts {
    /**
     * SchoolId: 机构Id
     * SchoolName: 机构名称
     * LogoUrl: 机构logo
     * ClassMailList: 班级信息
     */


    String SchoolId;
    String SchoolName;
    String LogoUrl;
    List<ClassContacts> ClassMailList;

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made to it alter this object; it is
     * null until set.
     */
    public List<ClassContacts> getClassMailList() {
        return ClassMailList;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public void setClassMailList(List<ClassContacts> classMailList) {
        ClassMailList = classMailList;
    }

}
