/*
 * Performs the same dispatch as the plain attachment listener and is used by
 * SlideLauncher.showAttachmentDialogWithParam: positions 0 to 3 start a whiteboard slide, the
 * camera, the image picker or the draft list. The upload parameter does not pass through this
 * listener. The launcher keeps it in its static uploadParam field, which startSlideActivity and
 * showDraftFragment read later.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

class AttachmentTypeSerializableClickListener implements DialogInterface.OnClickListener {

    private final int requestCode;
    private final Fragment hostFragment;
    private final Activity hostActivity;

    AttachmentTypeSerializableClickListener(Activity activity, Fragment fragment, int requestCode) {
        this.hostActivity = activity;
        this.hostFragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                SlideLauncher.startSlideActivity(hostActivity, hostFragment, "whiteboard", requestCode);
                break;
            case 1:
                SlideLauncher.launchCamera(hostActivity, hostFragment, requestCode);
                break;
            case 2:
                SlideLauncher.pickImage(hostActivity, hostFragment, requestCode);
                break;
            case 3:
                SlideLauncher.showDraftFragment(hostActivity, hostFragment, requestCode);
                break;
            default:
                break;
        }
    }
}
