package com.torvibex.app.wawaschool.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A downloaded course file in the cache: its path, its size when stored and when it was last opened.
 */
@DatabaseTable(tableName = "download_chw")
public class DownloadChwDto implements Serializable {
    @DatabaseField(id = true)
    private String path;
    @DatabaseField(columnName = "mOpenTime")
    private String openTime;
    @DatabaseField
    private long fileSize;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
