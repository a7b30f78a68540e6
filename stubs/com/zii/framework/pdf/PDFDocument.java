/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves; built on android.graphics.pdf.PdfRenderer. */
package com.zii.framework.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * An open PDF file. The platform renderer opens no password-protected file: such a document stays
 * locked, and no password unlocks it.
 */
public class PDFDocument {
    PdfRenderer renderer;

    PDFDocument(String path) throws PDFException {
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (SecurityException e) {
            renderer = null;
        } catch (IOException e) {
            throw new PDFException(path, e);
        }
    }

    public boolean isUnlocked() {
        return renderer != null;
    }

    public boolean unlockWithPassword(String password) {
        return isUnlocked();
    }

    public int getNumberOfPages() throws PDFException {
        if (renderer == null) {
            throw new PDFException("locked", null);
        }
        return renderer.getPageCount();
    }

    public PDFPage getPage(int index) throws PDFException {
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
            throw new PDFException("no page " + index, null);
        }
        return new PDFPage(this, index);
    }
}
