/*
 * Holds a school's id, name, logo, join state and a list of SearchClassInfo, plus a first flag
 * that this class only stores and returns.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class SearchSchoolInfo {
    /**
     * SchoolId: 机构Id
     * SchoolName: 机构名称
     * ClassList: 班级列表
     * JoinState: 加入状态，0 为未加入
     */
    String SchoolId, SchoolName, SchoolLogo;
    /**
     * first defaults to false and changes only through setFirst.
     */
    boolean first;
    int JoinState;
    List<SearchClassInfo> ClassList;

    public List<SearchClassInfo> getClassList() {
        return ClassList;
    }

    public int getJoinState() {
        return JoinState;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    /**
     * Any nonzero JoinState counts as joined, e.g. 0 gives false and 1 or 2 true; an unset
     * JoinState is 0, so a new object reads as not joined.
     */
    public boolean hasJoined(){
        return JoinState != 0;
    }

    public boolean isFirst() {
        return first;
    }

    public void setClassList(List<SearchClassInfo> classList) {
        ClassList = classList;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setJoinState(int joinState) {
        JoinState = joinState;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }
}
