/*
 * Bound service that hands every client the one CourseActionBinder it creates for itself.
 */
package com.torvibex.app.wawaschool.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CourseActionService extends Service {
	private IBinder binder = new CourseActionBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
