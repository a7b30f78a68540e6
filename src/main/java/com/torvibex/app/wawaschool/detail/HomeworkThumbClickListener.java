/*
 * When a homework thumbnail is tapped, loads the first attachment through the helper and passes
 * the row's progress view.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.DocContentClass;

class HomeworkThumbClickListener implements View.OnClickListener {
	final HomeworkDetailAdapter adapter;
	private final View view;
	
	HomeworkThumbClickListener(HomeworkDetailAdapter adapter_, View view_) {
		adapter = adapter_;
		view = view_;
	}
	
	@Override
	public void onClick(View v) {
		// The helper's detail is read when the click happens, so the latest loaded record is used.
		DocContentClass dcc = adapter.helper.detail.DocContentList.get(0);
		adapter.helper.loadFile(dcc.CUrl, false, view, 0);
	}

}
