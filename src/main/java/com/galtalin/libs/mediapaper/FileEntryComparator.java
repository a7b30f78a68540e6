/*
 * Orders FolderEntry objects, with the type as a raw Comparator that casts both arguments before
 * comparing.
 */
package com.galtalin.libs.mediapaper;

import java.text.Collator;
import java.util.Comparator;

class FileEntryComparator
    implements Comparator {

    FileEntryComparator() {
    }

    // Directories come first; entries of the same kind are ordered by name.
    public int compareEntries(FolderEntry one, FolderEntry two) {
        if (one.isDirectory == two.isDirectory) {
            // Collator.getInstance uses the default locale, so names sort by that locale's rules
            // rather than by raw char codes.
            return Collator.getInstance()
                    .compare(one.name, two.name);
        }
        if (one.isDirectory && !two.isDirectory) {
            return -1;
        }
        // Reached only when one is a file and two a directory, so the condition is false and 1
        // puts the file after the folder.
        return !two.isDirectory || one.isDirectory ? 0 : 1;
    }

    /**
     * Casting throws ClassCastException if a collection holds anything other than FolderEntry.
     */
    public int compare(Object x0, Object x1) {
        return compareEntries((FolderEntry) x0, (FolderEntry) x1);
    }
}
