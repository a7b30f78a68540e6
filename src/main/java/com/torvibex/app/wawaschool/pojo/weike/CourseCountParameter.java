/*
 * Request model for a course count query, carrying a creation-time range and a grade id. The
 * setters store values as given, with no check that begin comes before end. Bounds that are never
 * set stay 0, and a gradeId that is never set stays null.
 */
package com.torvibex.app.wawaschool.pojo.weike;

/**
 * 请求数据模型
 */
public class CourseCountParameter {


    /// <summary>
    /// 起始时间范围
    /// </summary>
    private long createDateBeginValue;
    /// <summary>
    /// 结束时间范围
    /// </summary>
    private long createDateEndValue;
    /// <summary>
    /// 年级ID
    /// </summary>
    private String gradeId;

    public long getCreateDateBeginValue() {
        return createDateBeginValue;
    }

    public long getCreateDateEndValue() {
        return createDateEndValue;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setCreateDateBeginValue(long createDateBeginValue) {
        this.createDateBeginValue = createDateBeginValue;
    }

    public void setCreateDateEndValue(long createDateEndValue) {
        this.createDateEndValue = createDateEndValue;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
