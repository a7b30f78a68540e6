/*
 * Opens the QR code screen, waits for the code image to appear, and decodes that image with ZXing
 * to check that it holds the expected link text.
 */
package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.galtalin.apps.weike.wawaweike.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrcodeGeneratorActivityTest {

    @Test
    public void shownQrCodeDecodesToTheLink() throws Exception {
        QrcodeGeneratorActivity activity = Robolectric.setupActivity(QrcodeGeneratorActivity.class);
        ImageView image = (ImageView) activity.findViewById(R.id.qrcode_thumbnail);
        // Polls for up to 10 seconds. If no drawable arrives, the cast below fails on null.
        long end = System.currentTimeMillis() + 10000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // One int per pixel in ARGB form. The row stride equals the width, so rows are packed with
        // no gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource turns the pixels into brightness and HybridBinarizer into black and
        // white. decode throws if no code is found.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("www.qrdemo.example", new MultiFormatReader().decode(binary).getText());
    }
}
