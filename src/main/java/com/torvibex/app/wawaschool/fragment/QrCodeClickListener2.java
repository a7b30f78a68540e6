package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Opens the class QR code details when clicked.
 */
class QrCodeClickListener2 implements View.OnClickListener {
    final ClassContactsDetailsFragment fragment;

    QrCodeClickListener2(ClassContactsDetailsFragment classContactsDetailsFragment) {
        this.fragment = classContactsDetailsFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.enterQrCodeDetails();
    }
}
