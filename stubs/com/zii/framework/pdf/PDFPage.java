/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves; built on android.graphics.pdf.PdfRenderer. */
package com.zii.framework.pdf;

import android.graphics.pdf.PdfRenderer;

/** One page of a document; the platform renderer opens one page at a time, so each use opens it anew. */
public class PDFPage {
    public enum PDFBox {
        PDFMediaBox, PDFCropBox
    }

    final PDFDocument document;
    final int index;

    PDFPage(PDFDocument document, int index) {
        this.document = document;
        this.index = index;
    }

    PdfRenderer.Page open() {
        return document.renderer.openPage(index);
    }

    /** The page size in points (the renderer knows no other box than the page). */
    public PDFRect getMediaBoxSize(PDFBox box) {
        PdfRenderer.Page page = open();
        try {
            return new PDFRect(0, 0, page.getWidth(), page.getHeight());
        } finally {
            page.close();
        }
    }

    public int getRotationAngle() {
        return 0;
    }
}
