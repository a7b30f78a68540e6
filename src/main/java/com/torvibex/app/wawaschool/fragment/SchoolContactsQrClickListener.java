/*
 * Click listener that opens the QR code details from the contact details screen through
 * enterQrCodeDetails.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolContactsQrClickListener implements View.OnClickListener {

    final SchoolContactsDetailsFragment fragment;

    SchoolContactsQrClickListener(SchoolContactsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterQrCodeDetails();
    }
}
