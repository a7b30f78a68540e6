/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves; built on Apache PDFBox. */
package com.zii.framework.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/** An open PDF file. A file that needs a password stays locked until the right one is given. */
public class PDFDocument {
    private final File file;
    PDDocument document;
    PDFRenderer renderer;

    PDFDocument(String path) throws PDFException {
        file = new File(path);
        try {
            open("");
        } catch (InvalidPasswordException e) {
            // locked until unlockWithPassword is given the right password
        } catch (IOException e) {
            throw new PDFException(path, e);
        }
    }

    private void open(String password) throws IOException {
        document = PDDocument.load(file, password);
        renderer = new PDFRenderer(document);
    }

    public boolean isUnlocked() {
        return document != null;
    }

    public boolean unlockWithPassword(String password) {
        if (document == null) {
            try {
                open(password);
            } catch (IOException e) {
                // still locked
            }
        }
        return isUnlocked();
    }

    public int getNumberOfPages() throws PDFException {
        if (document == null) {
            throw new PDFException("locked", null);
        }
        return document.getNumberOfPages();
    }

    /** The page of the number, counted from 1. */
    public PDFPage getPage(int number) throws PDFException {
        if (document == null || number < 1 || number > document.getNumberOfPages()) {
            throw new PDFException("no page " + number, null);
        }
        return new PDFPage(this, number - 1);
    }
}
