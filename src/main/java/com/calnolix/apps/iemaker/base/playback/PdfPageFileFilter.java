/*
 * Accepts files whose names, ignoring case, end in ".jpg" and contain "pdf_page_". For example,
 * "PDF_Page_3.JPG" passes and "pdf_page_3.png" does not.
 */
package com.calnolix.apps.iemaker.base.playback;

import java.io.File;
import java.io.FileFilter;

class PdfPageFileFilter implements FileFilter {
    final PlaybackController outer;

    PdfPageFileFilter(PlaybackController playbackController) {
        outer = playbackController;
    }

    public boolean accept(File file) {
        return file.getName().toLowerCase().endsWith(".jpg")
                && file.getName().toLowerCase().contains("pdf_page_");
    }
}
