/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves; built on android.graphics.pdf.PdfRenderer. */
package com.zii.framework.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;

/** Draws pages into a bitmap on white. */
public class PDFSplash {
    private Bitmap bitmap;

    /** The whole page at scale, turned by rotation degrees (a multiple of 90). */
    public void drawPDFPage(PDFPage page, boolean reverse, float scale, int rotation) throws PDFException {
        PdfRenderer.Page p = page.open();
        try {
            int w = Math.max(1, Math.round(p.getWidth() * scale));
            int h = Math.max(1, Math.round(p.getHeight() * scale));
            boolean turned = rotation / 90 % 2 != 0;
            bitmap = Bitmap.createBitmap(turned ? h : w, turned ? w : h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation, w / 2f, h / 2f);
            matrix.postTranslate((bitmap.getWidth() - w) / 2f, (bitmap.getHeight() - h) / 2f);
            p.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
    }

    /** The part of the page at zoom whose top left is (x, y), width by height pixels. */
    public void drawPDFPage(PDFPage page, float zoom, int x, int y, int width, int height, boolean reverse) throws PDFException {
        PdfRenderer.Page p = page.open();
        try {
            bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Matrix matrix = new Matrix();
            matrix.postScale(zoom, zoom);
            matrix.postTranslate(-x, -y);
            p.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
