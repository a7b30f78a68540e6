/*
 * Parameter object for a course list request, holding grade, subject, member, school, search and
 * order settings plus paging. Paging values are kept as strings rather than numbers, so callers
 * must format pageIndex and pageSize themselves. The fields are package-private, so code in the
 * same package can read and write them without going through the accessors.
 */
package com.torvibex.app.wawaschool.pojo.weike;

/**
 * 请求课程列表的参数类实体类
 */
public class CourseParameter {
    String grade;
    String memberId;
    /**
     * A boxed Boolean, so unlike the other flag types it stays null until set, and unboxing it
     * before then throws.
     */
    Boolean noWawaTV;
    String orderType;
    String pageIndex;
    String pageSize;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    String schoolId;
    String searchType;
    String subj;

    public String getGrade() {
        return grade;
    }

    public String getMemberId() {
        return memberId;
    }

    public Boolean getNoWawaTV() {
        return noWawaTV;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSubj() {
        return subj;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNoWawaTV(Boolean noWawaTV) {
        this.noWawaTV = noWawaTV;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSubj(String subj) {
        this.subj = subj;
    }
}
