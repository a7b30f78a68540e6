package com.torvibex.app.wawaschool.fragment.category;

import java.io.Serializable;

/**
 * One choice of a filter category: the id sent to the server and the text shown.
 */
public class CategoryValue implements Serializable {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
