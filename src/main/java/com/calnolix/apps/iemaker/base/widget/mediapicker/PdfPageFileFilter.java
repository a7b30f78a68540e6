package com.calnolix.apps.iemaker.base.widget.mediapicker;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the page pictures of a slide folder (pdf_page_N.jpg), whatever the case.
 */
public class PdfPageFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") && name.contains("pdf_page_");
    }
}
