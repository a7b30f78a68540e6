/*
 * Plain holder of a recipient's fields with getters and setters and no checks; type is a bare int
 * with no constants here, so callers set and read it by convention.
 */
package com.torvibex.app.wawaschool.fragment.contacts;

/**
 * A picked recipient: a class (type 0), a friend (type 1) or a class member, with its chat id.
 */
public class ContactItem {
    private String id;
    private String name;
    /**
     * An int that is never set stays 0, which the class comment reads as a class.
     */
    private int type;
    private String icon;
    private String hxId;
    private String schoolId;
    private String classId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
