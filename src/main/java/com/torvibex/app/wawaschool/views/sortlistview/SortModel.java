package com.torvibex.app.wawaschool.views.sortlistview;

/**
 * One entry of a sort list: the shown name, the initial letter it is grouped under and the item
 * it stands for.
 */
public class SortModel {
    private String name;
    private String sortLetters;
    private Object data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** The upper-case initial A to Z, or "#" for any other start. */
    public String getSection() {
        if (sortLetters != null && sortLetters.length() > 0) {
            char c = Character.toUpperCase(sortLetters.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
