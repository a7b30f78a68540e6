package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

class QrCodeItemClickListener implements AdapterView.OnItemClickListener {

    final ContactsQrCodeDetailsFragment fragment;

    QrCodeItemClickListener(ContactsQrCodeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row order is fixed: row 0 saves the QR image, row 1 opens the share choices under the
        // fragment view, and other rows do nothing.
        if (position == 0) {
            fragment.saveQrCodeImage();
        } else if (position == 1) {
            fragment.shareHelper.showPopup(fragment.getView());
        }
    }
}
