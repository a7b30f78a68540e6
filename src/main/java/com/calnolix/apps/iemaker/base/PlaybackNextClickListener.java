/*
 * Wires one button to the host activity's remote service: a click calls updateCollect with the
 * activity's collectParams.
 */
package com.calnolix.apps.iemaker.base;

import android.os.RemoteException;
import android.view.View;

/**
 * The praise button: updates the course in the app's collection service.
 */
class PlaybackNextClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackNextClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless both the bound service and the parameters are set; a
        // RemoteException is only printed, so the click then has no visible effect.
        if (activity.remoteService != null && activity.collectParams != null) {
            try {
                activity.remoteService.updateCollect(activity.collectParams);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
