/*
 * Wires one button to the host activity's remote service: a click calls beginCollect with the
 * activity's collectParams.
 */
package com.calnolix.apps.iemaker.base;

import android.os.RemoteException;
import android.view.View;

/**
 * The collect button: hands the course to the app's collection service.
 */
class PlaybackPreviousClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackPreviousClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless both the service and the parameters are set; a RemoteException is
        // printed and swallowed.
        if (activity.remoteService != null && activity.collectParams != null) {
            try {
                activity.remoteService.beginCollect(activity.collectParams);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
