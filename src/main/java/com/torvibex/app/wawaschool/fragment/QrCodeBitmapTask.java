/*
 * Posted through the fragment's handler after the load task downloads the image, then decodes that
 * file into the QR view.
 */
package com.torvibex.app.wawaschool.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class QrCodeBitmapTask implements Runnable {

    final QrCodeLoadTask task;

    QrCodeBitmapTask(QrCodeLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(task.fragment.qrcodeImagePath);
        task.fragment.qrcodeView.setImageBitmap(bitmap);
    }
}
