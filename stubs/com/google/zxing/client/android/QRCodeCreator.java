/*
 * Stand-in for the QR code creator of the scanner library the app was built with (not served by
 * any registry). It encodes with the real zxing core.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.EncodeHintType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeCreator {

    public interface QRCodeCreateFinishHandler {
        void onQRCodeCreate(Bitmap bitmap, String filePath);
    }

    /** Encodes the content into a black and white size x size bitmap off the main thread. */
    public static class QRCodeCreateThread extends AsyncTask<Void, Void, Bitmap> {
        private final String content;
        private final String filePath;
        private final int size;
        private final QRCodeCreateFinishHandler handler;

        public QRCodeCreateThread(Context context, String content, String filePath, int size,
                QRCodeCreateFinishHandler handler) {
            this.content = content;
            this.filePath = filePath;
            this.size = size;
            this.handler = handler;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (handler != null) {
                handler.onQRCodeCreate(bitmap, filePath);
            }
        }
    }
}
