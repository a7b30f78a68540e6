/*
 * ORMLite entity for the assignment table, keyed by the assignment id so there is one row per
 * assignment, holding only a read flag.
 */
package com.torvibex.app.wawaschool.db.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether an assignment has been read on this device.
 */
@DatabaseTable(tableName = "assignment")
public class AssignmentDTO {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private boolean isRead;

    /**
     * ORMLite needs a no-argument constructor to build rows when reading.
     */
    public AssignmentDTO() {
    }

    public AssignmentDTO(String id, boolean isRead) {
        this.id = id;
        this.isRead = isRead;
    }

    public boolean getIsRead() {
        return isRead;
    }
}
