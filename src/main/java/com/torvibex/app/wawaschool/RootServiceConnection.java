/*
 * Links RootActivity to the push-message service. On connect it wraps the binder, stores it in
 * activity.pushService, registers activity.pushCallback and then calls stopPush. On disconnect it
 * sets pushService to null, so other users of that field must check for null.
 */
package com.torvibex.app.wawaschool;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.example.androidpushdemo.service.PushMessageServiceStub;
import com.torvibex.app.wawaschool.common.LogUtils;

class RootServiceConnection implements ServiceConnection {
    final RootActivity activity;

    RootServiceConnection(RootActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        LogUtils.logDebug(RootActivity.TAG, "onServiceConnected");
        activity.pushService = PushMessageServiceStub.asInterface(service);
        try {
            // Registration comes first, so the callback is in place before stopPush is sent. A
            // RemoteException from either call is only logged, and pushService keeps the wrapped
            // interface.
            activity.pushService.registerCallback(activity.pushCallback);
            activity.pushService.stopPush();
        } catch (RemoteException e) {
            LogUtils.logError(RootActivity.TAG, e.toString());
        }
    }

    public void onServiceDisconnected(ComponentName serviceName) {
        LogUtils.logDebug(RootActivity.TAG, "onServiceDisconnected");
        activity.pushService = null;
    }

}
