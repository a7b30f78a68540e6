/*
 * Button handler that only dismisses its dialog; the publishing fragment it holds is left
 * untouched.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class PublishResourceDismissListener implements DialogInterface.OnClickListener {
    final PublishResourceFragment fragment;

    PublishResourceDismissListener(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
