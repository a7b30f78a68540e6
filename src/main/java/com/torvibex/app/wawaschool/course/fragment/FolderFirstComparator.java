/*
 * Sorts FileItem entries folders first, then by name with the default-locale collator within each
 * group.
 */
package com.torvibex.app.wawaschool.course.fragment;

import java.text.Collator;
import java.util.Comparator;

/**
 * 文件夹优先排序
 */
class FolderFirstComparator implements Comparator<FileItem> {

    public int compareItems(FileItem lhs, FileItem rhs) {
        // Two folders or two files fall through to the name comparison; a folder against a file
        // returns -1 to put the folder first.
        if (lhs.isFolder == rhs.isFolder) {
            Collator instance = Collator.getInstance();//比较中文
            return instance.compare(lhs.name, rhs.name);
        } else if (lhs.isFolder && !rhs.isFolder) {
            return -1;
        } else if (rhs.isFolder && !lhs.isFolder) {
            return 1;
        }

        return 0;
    }

    @Override
    public int compare(FileItem lhs, FileItem rhs) {
        return compareItems(lhs, rhs);
    }
}
