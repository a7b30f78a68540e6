/*
 * Implements the QRCodeHandler of SmartHubSelectDialog by starting the RootActivity's QR scan when
 * handlerQRCode is called.
 */
package com.torvibex.app.wawaschool;

import com.calnolix.apps.iemaker.base.widget.SmartHubSelectDialog;

class RootQRCodeHandler implements SmartHubSelectDialog.QRCodeHandler {
    final RootActivity activity;

    RootQRCodeHandler(RootActivity activity) {
        this.activity = activity;
    }

    public void handlerQRCode() {
        activity.startQrScan();
    }
}
