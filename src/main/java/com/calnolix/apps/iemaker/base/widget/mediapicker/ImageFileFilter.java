package com.calnolix.apps.iemaker.base.widget.mediapicker;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts picture files (.jpg, .jpeg, .png), whatever the case of the extension.
 */
public class ImageFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile()
                && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }
}
