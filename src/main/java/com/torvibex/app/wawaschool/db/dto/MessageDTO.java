/*
 * ORMLite entity for push_message, keyed by the message type, so saving a message of a type
 * already held replaces that type's row instead of adding one. PushMessageDao filters rows by the
 * isWawaTong flag and the deleted column. It marks a deletion by setting delete and zeroing
 * newCount rather than removing the row.
 */
package com.torvibex.app.wawaschool.db.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The latest pushed message of one type, with the count of its unread messages; one row a type.
 */
@DatabaseTable(tableName = "push_message")
public class MessageDTO implements Serializable {
    /**
     * Primary key: PushMessageDao's createOrUpdate and queryForId find rows by this value, not by
     * id.
     */
    @DatabaseField(id = true)
    private int type;
    /**
     * Not the key; two saves with the same type and different ids leave one row holding the later
     * id.
     */
    @DatabaseField
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String subTitle;
    @DatabaseField
    private long time;
    @DatabaseField
    private int newCount;
    /**
     * Stored as an int that PushMessageDao queries as 1 for the WawaTong list or 0 for contacts.
     */
    @DatabaseField
    private int isWawaTong;
    @DatabaseField
    private int category;
    /**
     * Stored under the column name deleted, which is the name PushMessageDao queries.
     */
    @DatabaseField(columnName = "deleted")
    private boolean delete;

    public MessageDTO() {
    }

    /**
     * Leaves isWawaTong, category and delete at their defaults of 0, 0 and false, so such a
     * message counts as a contacts message until isWawaTong is set.
     */
    public MessageDTO(String id, int type, String title, String subTitle, long time, int newCount) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.subTitle = subTitle;
        this.time = time;
        this.newCount = newCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getIsWawaTong() {
        return isWawaTong;
    }

    public void setIsWawaTong(int isWawaTong) {
        this.isWawaTong = isWawaTong;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
