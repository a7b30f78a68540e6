/*
 * Orders FolderInfo grid entries: negative-id entries go last, then folders come before
 * non-folders. Within each group the fragment's sortType decides: newest modification time first
 * for 1, otherwise Chinese-locale collation of the full path.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.FolderInfo;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

/**
 * 文件夹排序
 */
class FolderInfoComparator implements Comparator<FolderInfo> {

    final LocalCourseFragment fragment;

    FolderInfoComparator(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    public int compareFolderInfos(FolderInfo folderInfo, FolderInfo folderInfo2) {
        // Entries with a negative id (the cells that pad the grid's last row) sort after all other
        // entries and compare equal to each other.
        if (folderInfo.mId < 0 || folderInfo2.mId < 0){
            if (folderInfo.mId < 0 && folderInfo2.mId < 0) {
                return 0;
            }
            return folderInfo.mId < 0 ? 1 : -1;
        }
        if (folderInfo.mbFolder == folderInfo2.mbFolder) {
            // The sortType is read from the fragment on every comparison, so changing it takes
            // effect on the next sort.
            if (fragment.sortType == 1) {
                // A missing path reports a modification time of 0 and therefore lands at the end
                // of its group.
                long t = new File(folderInfo.mPath).lastModified();
                long tt = new File(folderInfo2.mPath).lastModified();
                return new Long(tt).compareTo(new Long(t));
            }else {
                Collator cmp = Collator.getInstance(java.util.Locale.CHINESE);
                return cmp.getCollationKey(folderInfo.mPath).compareTo(cmp.getCollationKey(folderInfo2.mPath));
            }
        } else if (folderInfo.mbFolder && !folderInfo2.mbFolder) {
            return -1;
        } else if (folderInfo2.mbFolder && !folderInfo.mbFolder) {
            return 1;
        }

        return 0;
    }

    @Override
    public int compare(FolderInfo lhs, FolderInfo rhs) {
        return compareFolderInfos(lhs, rhs);
    }

}
