/*
 * Orders courses for the fragment by the fragment's current sortType, which is read again on every
 * comparison.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

/**
 * 课程排序
 */
class CourseInfoComparator implements Comparator<LocalCourseInfo> {
    final LocalCourseFragment fragment;

    CourseInfoComparator(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    public int compareCourseInfos(LocalCourseInfo lhs, LocalCourseInfo rhs) {

        // sortType 1 puts the most recently modified file first; a missing file reports 0 and so
        // sorts last.
        if (fragment.sortType == 1) {
            long t = new File(lhs.mPath).lastModified();
            long tt = new File(rhs.mPath).lastModified();
            return new Long(tt).compareTo(new Long(t));
        }else {
            // Any other sortType compares whole paths with a Chinese-locale collator, so the
            // folder part of the path also affects the order.
            Collator cmp = Collator.getInstance(java.util.Locale.CHINESE);
            return cmp.getCollationKey(lhs.mPath).compareTo(cmp.getCollationKey(rhs.mPath));
        }
    }

    @Override
    public int compare(LocalCourseInfo lhs, LocalCourseInfo rhs) {
        return compareCourseInfos(lhs, rhs);
    }

}
