/*
 * Orders File objects by name using the default-locale Collator, so names follow locale rules
 * rather than raw character codes.
 */
package com.torvibex.app.wawaschool.course.data;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

// 文件名称比较器
class FileNameComparator implements Comparator {
    // 比较两个File对象
    public int compareFileNames(File f1, File f2) {
        return Collator.getInstance().compare(f1.getName(), f2.getName());
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast, so a non-File element throws ClassCastException.
        return compareFileNames((File) o1, (File) o2);
    }
}
