/*
 * Sorts every folder before every file, and entries of the same kind by name with the
 * default-locale Collator; folder "b" against file "a" gives -1.
 */
package com.calnolix.apps.base.widgets;

import java.text.Collator;
import java.util.Comparator;

class FileEntryComparator implements Comparator {
	
	public int compareEntries(FolderEntry fp1, FolderEntry fp2) {
		if (fp1.isFolder == fp2.isFolder) {
			return Collator.getInstance().compare(fp1.name, fp2.name);
		} else if (fp1.isFolder && !fp2.isFolder) {
			return -1;
		} else if (fp2.isFolder && !fp1.isFolder) {
			return 1;
		} else {
			return 0;
		}
	}
	
    /**
     * Both arguments must be FolderEntry objects, or the cast throws ClassCastException.
     */
    public int compare(Object left, Object right) {
        return compareEntries((FolderEntry) left, (FolderEntry) right);

    }
}
