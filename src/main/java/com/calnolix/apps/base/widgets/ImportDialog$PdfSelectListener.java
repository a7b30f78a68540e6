package com.calnolix.apps.base.widgets;

/**
 * Called with the file system path of the selected PDF.
 */
public interface ImportDialog$PdfSelectListener {
        public void onPdfSelected(String path);
}
