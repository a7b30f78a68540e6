/*
 * Orders FileEntry objects so that every folder comes before every file. Entries of the same kind
 * are ordered by a locale-aware Collator comparison of their paths.
 */
package com.calnolix.apps.iemaker.base.widget;

import java.text.Collator;
import java.util.Comparator;

class FileEntryComparator implements Comparator<Object> {

    public int compareEntries( FileEntry arg1, FileEntry arg2 ) {
        if (arg1.isFolder == arg2.isFolder)
            return Collator.getInstance().compare(arg1.path, arg2.path);
        else if (arg1.isFolder && !arg2.isFolder)
            return -1; // folders before files
        else if (arg2.isFolder && !arg1.isFolder)
            return 1; // files after folders
        else
            return 0;
    }

    @Override
    public int compare( Object arg0, Object arg1 ) {
        // Both arguments are cast, so sorting a list that holds anything other than FileEntry
        // throws ClassCastException.
        return compareEntries((FileEntry) arg0, (FileEntry) arg1);
    }

}
