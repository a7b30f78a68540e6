/*
 * Click handler for the strip's add tile. It leaves delete mode, then opens the local course
 * picker with request code 110.
 */
package com.torvibex.app.wawaschool.course;

import android.content.Intent;
import android.view.View;

class AddItemClickListener implements View.OnClickListener {

	final MergeActivity activity;
	
	AddItemClickListener(MergeActivity mergeActivity) {
		activity = mergeActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.exitDeleteMode();
		Intent intent = new Intent(activity, 
				LocalCourseListActivity.class);
		activity.startActivityForResult(intent, 
				110);
	}

}
