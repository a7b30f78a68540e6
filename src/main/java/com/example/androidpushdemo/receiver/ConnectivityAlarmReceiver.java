/*
 * When woken by a broadcast while the device has a network, starts OnlineService with the RESET
 * command so it rebuilds its push connection.
 */
package com.example.androidpushdemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.androidpushdemo.service.NetworkUtils;
import com.example.androidpushdemo.service.OnlineService;

public class ConnectivityAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			Intent rc = new Intent(context, OnlineService.class);
			rc.putExtra("CMD", "RESET");
			context.startService(rc);
		}
	}

}
