package com.calnolix.apps.base;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the page images that SlideExporter writes, such as pdf_page_3.jpg; case is ignored.
 */
class PdfFileFilter implements FileFilter {
	final SlideManager manager;

	PdfFileFilter(SlideManager manager) {
		this.manager = manager;
	}

	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && name.contains("pdf_page_")
				&& (name.endsWith(".jpg") || name.endsWith(".png"));
	}
}
