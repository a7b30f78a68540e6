/*
 * Runnable that builds a date popup from the activity's current date string and shows it at the
 * bottom of the root view.
 */
package com.torvibex.app.wawaschool;

import android.view.Gravity;

import com.torvibex.app.wawaschool.views.DatePopupView;

class DatePopupTask implements Runnable {

	final DatePickerActivity activity;

	DatePopupTask(DatePickerActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// The popup is kept on the activity so later code can reach it.
		activity.datePopupView = new DatePopupView(activity, activity.dateStr, activity);
		activity.datePopupView.showAtLocation(
				activity.rootView, Gravity.BOTTOM, 0, 0);
	}
}
