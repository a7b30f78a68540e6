package com.calnolix.apps.iemaker.base.widget;

import java.io.File;
import java.io.FileFilter;

class AudioFileFilter implements FileFilter {

    @Override
    public boolean accept( File arg0 ) {
        if (arg0.isDirectory()) {
            // Only visible folders with at least one entry are listed; when listFiles returns
            // null, the folder is left out.
            return !arg0.isHidden() && arg0.listFiles() != null && arg0.listFiles().length > 0;
        } else if (arg0.isFile()) {
            // Matches .mp3 and .m4a names in any letter case.
            if (!arg0.isHidden()
                    && (arg0.getName().toLowerCase().endsWith(".mp3") || arg0.getName().toLowerCase()
                            .endsWith(".m4a"))) {
                return true;
            }
        }
        return false;
    }

}
