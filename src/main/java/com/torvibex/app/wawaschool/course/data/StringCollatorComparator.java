/*
 * Orders strings by the default-locale Collator; the raw compare casts both arguments to String,
 * throwing ClassCastException otherwise.
 */
package com.torvibex.app.wawaschool.course.data;

import java.text.Collator;
import java.util.Comparator;

// 字符串的字符顺序比较器
class StringCollatorComparator implements Comparator {
    // 比较两个字符串
    public int compareStrings(String s1, String s2) {
        return Collator.getInstance().compare(s1, s2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStrings((String) o1, (String) o2);
    }
}
