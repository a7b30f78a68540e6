/*
 * Accepts entries for the PDF browser: directories only if they are visible and list at least one
 * child, and files only if they are visible and end in ".pdf" in any case, such as "Notes.PDF";
 * anything else is rejected.
 */
package com.calnolix.apps.base.widgets;

import java.io.File;
import java.io.FileFilter;

class PdfFileFilter implements FileFilter {

	public boolean accept(File fp) {
		
        boolean suitable = false;

        if (fp.isDirectory()) {
            if (fp.isHidden() || fp.listFiles() == null || fp.listFiles().length <= 0) {
                suitable = false;
            } else {
                suitable = true;
            }
        } else if (fp.isFile()) {
            String filename = fp.getName();
            if (fp.isHidden())
                suitable = false;
            else if (filename.toLowerCase().endsWith(".pdf")) {
                suitable = true;
            } else {
                suitable = false;
            }
        }
        return suitable;
	}
	
}
