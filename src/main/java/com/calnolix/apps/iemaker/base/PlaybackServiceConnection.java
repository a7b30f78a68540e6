/*
 * Service connection that keeps the activity's remoteService field in step with the bound service.
 * On connect it wraps the binder through CourseActionStub.asInterface; on disconnect it sets the
 * field back to null.
 */
package com.calnolix.apps.iemaker.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calnolix.apps.aidl.CourseActionStub;

final class PlaybackServiceConnection implements ServiceConnection {
    final PlaybackActivity activity;

    PlaybackServiceConnection(PlaybackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.remoteService = CourseActionStub.asInterface(service);
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.remoteService = null;
    }
}
