/*
 * File filter for browsing audio. It accepts visible directories that list at least one entry, and
 * visible files whose lowercase name ends in .mp3 or .m4a.
 */
package com.calnolix.apps.iemaker.base.widget;

import java.io.File;
import java.io.FileFilter;

class AudioFileFilter implements FileFilter {

    @Override
    public boolean accept( File file ) {
        if (file.isDirectory()) {
            // listFiles() returns null for an unreadable directory, so the null check must come
            // before the length check; an empty folder is rejected.
            return !file.isHidden() && file.listFiles() != null && file.listFiles().length > 0;
        } else if (file.isFile()) {
            if (!file.isHidden()
                    && (file.getName().toLowerCase().endsWith(".mp3") || file.getName().toLowerCase()
                            .endsWith(".m4a"))) {
                return true;
            }
        }
        return false;
    }

}
