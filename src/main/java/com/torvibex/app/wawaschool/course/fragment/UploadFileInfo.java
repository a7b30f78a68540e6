/*
 * Holds the public fields of one file entry: a path, name and id, a checked flag and config
 * details.
 */
package com.torvibex.app.wawaschool.course.fragment;

public class UploadFileInfo {
    public String path;

    public String name;

    public int id;

    public boolean checked;
    public String configValue;
    public String valueUrl;
    public boolean haveItem;
}
