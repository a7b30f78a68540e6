/*
 * Orders image resources by their files' last-modified time; files with equal times compare as
 * equal.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import com.torvibex.app.wawaschool.pojo.ResourceInfo;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator<ResourceInfo> {
    final ResourcePicFragment fragment;

    LastModifiedComparator(ResourcePicFragment fragment) {
        this.fragment = fragment;
    }

    // Newest files first
    public int compare(ResourceInfo lhs, ResourceInfo rhs) {
        File file1 = new File(lhs.getFilePath());
        File file2 = new File(rhs.getFilePath());
        // The long difference is reduced to its sign instead of being cast to int, so large gaps
        // cannot overflow. For example, rhs modified at 2000 and lhs at 1000 gives 1000, which
        // returns 1 and places lhs after rhs. File.lastModified returns 0 for a missing file, so
        // such entries sort last.
        long value = file2.lastModified() - file1.lastModified();
        if (value > 0) {
            return 1;
        } else if (value == 0) {
            return 0;
        } else {
            return -1;
        }
    }
}
