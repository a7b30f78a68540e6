/*
 * Holds the class fragment it was made for and forwards every click to that fragment's
 * enterQrCodeDetails.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Opens the class QR code details when clicked.
 */
class ClassQrCodeClickListener implements View.OnClickListener {
    final ClassContactsDetailsFragment fragment;

    ClassQrCodeClickListener(ClassContactsDetailsFragment classContactsDetailsFragment) {
        this.fragment = classContactsDetailsFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.enterQrCodeDetails();
    }
}
