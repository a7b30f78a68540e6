/*
 * Shows a date popup over an otherwise bare layout and returns the chosen date to the caller.
 * loadExtras reads the starting date string and a date type, onCreate then posts a task that shows
 * the popup, and the first date change sends both values back with RESULT_OK and closes the
 * screen.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvibex.app.wawaschool.views.DatePopupView;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseActivity;

public class DatePickerActivity extends BaseActivity implements DatePopupView.OnDateChangeListener {
	View rootView;
	DatePopupView datePopupView;
	String dateStr;
	private String dateType;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datepicker);
		loadExtras();
        
		rootView = findViewById(R.id.datepicker_root_layout);
		// Posting, even with no delay, runs the popup task after onCreate has returned rather than
		// inside it.
		rootView.postDelayed(new DatePopupTask(this), 0);
       
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dateStr = bundle.getString("dateStr");
			dateType = bundle.getString("dateType");
		}
	}

	@Override
	public void onDateChange(String dateStr) {
		this.dateStr = dateStr;
		Intent intent = new Intent();
		intent.putExtra("dateStr", this.dateStr);
		intent.putExtra("dateType", dateType);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
