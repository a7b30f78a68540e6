/*
 * ORMLite entity for the course table, keyed by the course id, one row per course; setIsRead lets
 * a loaded row be changed and saved back through CourseDao.
 */
package com.torvibex.app.wawaschool.db.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether a course has been opened on this device.
 */
@DatabaseTable(tableName = "course")
public class CourseDTO {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private boolean isRead;

    /**
     * ORMLite needs a no-argument constructor to build rows when reading.
     */
    public CourseDTO() {
    }

    public CourseDTO(String id, boolean isRead) {
        this.id = id;
        this.isRead = isRead;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
