/*
 * Minimal course reference pairing an id with a title. The two-argument constructor fills both
 * fields, while the no-argument one leaves them null for the setters to fill.
 */
package com.torvibex.app.wawaschool.pojo.weike;

public class ShortCourseInfo {
    private String MicroId;
    private String Title;

    public ShortCourseInfo() {
    }

    public ShortCourseInfo(String microId, String title) {
        this.MicroId = microId;
        this.Title = title;
    }

    public String getMicroId() {
        return MicroId;
    }

    public String getTitle() {
        return Title;
    }

    public void setMicroId(String microId) {
        MicroId = microId;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
