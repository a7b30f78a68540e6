/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves; built on Apache PDFBox. */
package com.zii.framework.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

/** Draws pages into a bitmap on white. */
public class PDFSplash {
    private Bitmap bitmap;

    /** The whole page at scale, turned by rotation degrees (a multiple of 90). */
    public void drawPDFPage(PDFPage page, boolean reverse, float scale, int rotation) throws PDFException {
        try {
            bitmap = toBitmap(page.document.renderer.renderImage(page.index, scale));
        } catch (IOException e) {
            throw new PDFException("page " + page.index, e);
        }
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    /** The part of the page at zoom whose top left is (x, y), width by height pixels. */
    public void drawPDFPage(PDFPage page, float zoom, int x, int y, int width, int height, boolean reverse) throws PDFException {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setBackground(Color.WHITE);
            graphics.clearRect(0, 0, image.getWidth(), image.getHeight());
            graphics.translate(-x, -y);
            page.document.renderer.renderPageToGraphics(page.index, graphics, zoom);
        } catch (IOException e) {
            throw new PDFException("page " + page.index, e);
        } finally {
            graphics.dispose();
        }
        bitmap = toBitmap(image);
    }

    private static Bitmap toBitmap(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
