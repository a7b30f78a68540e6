/*
 * Downloads the QR image URL into a local path stored on the fragment and, when a path comes back,
 * posts the decode step through the fragment's handler.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.NetImageLoader;

class QrCodeLoadTask implements Runnable {

    final ContactsQrCodeDetailsFragment fragment;

    QrCodeLoadTask(ContactsQrCodeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.qrcodeImagePath = NetImageLoader.downloadImage(fragment.qrcodeImageUrl);
        if (fragment.qrcodeImagePath != null) {
            fragment.handler.post(new QrCodeBitmapTask(this));
        }
    }
}
