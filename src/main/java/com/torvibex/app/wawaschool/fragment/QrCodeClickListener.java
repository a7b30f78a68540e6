package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the action to show user's QR code.
 */
class QrCodeClickListener implements View.OnClickListener {

    final FriendDetailsFragment fragment;

    QrCodeClickListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Navigation to the QR code screen belongs to the fragment.
        fragment.enterQrCodeDetails();
    }
}
