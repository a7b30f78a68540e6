package com.torvibex.app.wawaschool.db.dto;

/**
 * Whether a news item or comment has been read.
 */
public class NewsReadDTO {
    private String id;
    private boolean isRead;

    public NewsReadDTO(String id, boolean isRead) {
        this.id = id;
        this.isRead = isRead;
    }
}
