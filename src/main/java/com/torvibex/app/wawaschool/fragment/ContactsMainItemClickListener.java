/*
 * Dispatches clicks in the contacts main fragment's menu by position. Position 0 starts QR code
 * scanning, 1 opens approve requests, and any other position does nothing.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

class ContactsMainItemClickListener implements AdapterView.OnItemClickListener {

    final ContactsMainFragment fragment;

    ContactsMainItemClickListener(ContactsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.enterQrCodeScanning();
        } else if (position == 1) {
            fragment.enterApproveRequests();
        }
    }

}
