/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves; built on Apache PDFBox. */
package com.zii.framework.pdf;

import android.app.Activity;

public class PDFFactory {
    private static PDFFactory instance;

    public static synchronized PDFFactory getInstance(Activity activity) {
        if (instance == null) {
            instance = new PDFFactory();
        }
        return instance;
    }

    public void initialize() {
    }

    /** Opens the file; a file that is not a PDF throws. */
    public PDFDocument createPDFDocument(String path) throws PDFException {
        return new PDFDocument(path);
    }

    public PDFSplash createPDFSplash() {
        return new PDFSplash();
    }
}
