/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves; built on Apache PDFBox. */
package com.zii.framework.pdf;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/** One page of a document. */
public class PDFPage {
    public enum PDFBox {
        PDFMediaBox, PDFCropBox
    }

    final PDFDocument document;
    /** The page's index in the document, from 0. */
    final int index;

    PDFPage(PDFDocument document, int index) {
        this.document = document;
        this.index = index;
    }

    /** The box's size in points, as the page is drawn (upright). */
    public PDFRect getMediaBoxSize(PDFBox box) {
        PDRectangle rect = box == PDFBox.PDFCropBox ? document.document.getPage(index).getCropBox()
                : document.document.getPage(index).getMediaBox();
        boolean turned = document.document.getPage(index).getRotation() / 90 % 2 != 0;
        return new PDFRect(0, 0, turned ? rect.getHeight() : rect.getWidth(), turned ? rect.getWidth() : rect.getHeight());
    }

    /** Pages are drawn upright already, so no further turn is asked for. */
    public int getRotationAngle() {
        return 0;
    }
}
