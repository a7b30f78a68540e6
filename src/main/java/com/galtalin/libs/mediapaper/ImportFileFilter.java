/*
 * Filters folder listings for the import dialog, using its mSelectFileType with
 * checkFileFormatByExt to choose which entries to show.
 */
package com.galtalin.libs.mediapaper;

import java.io.File;
import java.io.FileFilter;

class ImportFileFilter
    implements FileFilter {

    ImportFileFilter(ImportDialog importdialog) {
        super();
        dialog = importdialog;
    }

    // Accepts non-empty visible folders and visible files of the selected type.
    public boolean accept(File file) {
        boolean flag = false;
        if (!file.isDirectory()) {
            // Requires a regular, non-hidden file whose name passes checkFileFormatByExt for the
            // current type.
            if (file.isFile()
                    && !file.isHidden()
                    && ImportDialog.checkFileFormatByExt(dialog.mSelectFileType,
                    file.getName())) {
                flag = true;
            }
        } else if (!file.isHidden()
                && file.listFiles() != null
                && file.listFiles().length > 0) {
            // listFiles returns null for an unreadable folder, which is checked before its length;
            // an empty folder is rejected, but a folder holding only non-matching files still
            // passes.
            flag = true;
        }
        return flag;
    }

    final ImportDialog dialog;
}
